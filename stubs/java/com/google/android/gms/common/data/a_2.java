/* Stand-in for Google Play games services: a buffer of loaded data. */
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a_2<T> implements Iterable<T> {
    private final List<T> items;

    public a_2(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public void release() {
        items.clear();
    }
}
