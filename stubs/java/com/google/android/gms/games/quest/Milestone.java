/* Stand-in for Google Play games services: a quest's milestone; state 3 is completed and not
 * claimed, 4 claimed. */
package com.google.android.gms.games.quest;

public class Milestone {
    final String id;
    final String eventId;
    long progress;
    final long target;
    int state;

    public Milestone(String id, String eventId, long progress, long target, int state) {
        this.id = id;
        this.eventId = eventId;
        this.progress = progress;
        this.target = target;
        this.state = state;
    }

    /** The milestone's id. */
    public String eb() {
        return id;
    }

    /** The event that advances it. */
    public String D() {
        return eventId;
    }

    public long Ta() {
        return progress;
    }

    public long Qa() {
        return target;
    }

    public int getState() {
        return state;
    }

    /** Adds to the progress; true when this reaches the target. */
    public boolean increment(long amount) {
        if (state >= 3) {
            return false;
        }
        progress += amount;
        if (progress < target) {
            return false;
        }
        state = 3;
        return true;
    }

    /**
     * Any state becomes 4 here, even a milestone that is not completed, whereas the real service
     * claims only a completed milestone.
     */
    public void claim() {
        state = 4;
    }
}
