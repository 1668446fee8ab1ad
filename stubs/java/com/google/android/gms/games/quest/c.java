/* Stand-in for Google Play games services: quests' results. */
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.a_2;

public interface c {
    /** Loaded quests. */
    interface b_2 {
        a_2<Quest> Gb();
    }
}
