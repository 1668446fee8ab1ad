/* Stand-in for Google Play games services: a loaded result, delivered on the main looper. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Posts the result given to the constructor on the main looper; Play services' PendingResult
     * also offers await and cancel, which this stub lacks.
     */
    public void a(final k<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
