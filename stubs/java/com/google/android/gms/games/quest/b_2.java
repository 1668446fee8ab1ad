/* Stand-in for Google Play games services: hears of a quest completed while the game runs. */
package com.google.android.gms.games.quest;

public interface b_2 {
    void onQuestCompleted(Quest quest);
}
