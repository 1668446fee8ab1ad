/* Stand-in for Google Play games services: the callback of a pending result. */
package com.google.android.gms.common.api;

public interface k<R> {
    void onResult(R result);
}
