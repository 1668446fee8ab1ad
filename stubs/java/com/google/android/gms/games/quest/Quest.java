/* Stand-in for Google Play games services: a quest. */
package com.google.android.gms.games.quest;

public interface Quest {
    /** The quest's id. */
    String cb();

    String getName();

    int getState();

    /** The current milestone. */
    Milestone ba();
}
