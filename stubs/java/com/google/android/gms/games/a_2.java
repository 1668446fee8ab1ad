/* Stand-in for Google Play games services: the game's server for achievements (j), leaderboards
 * (m), quests (t) and events (l), in memory, for the process. It logs every write under TAG. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.f;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestEntity;
import com.google.android.gms.games.quest.b_2;
import com.google.android.gms.games.quest.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a_2 {
    public static final String TAG = "PlayGames";

    private a_2() {
    }

    /** Achievements. */
    public static final class j {
        static final Set<String> unlocked = new HashSet<>();
        static final Map<String, Integer> steps = new HashMap<>();

        public static Intent a(f client) {
            client.checkConnected();
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void a(f client, String id) {
            client.checkConnected();
            unlocked.add(id);
            Log.d(TAG, "unlock " + id);
        }

        public static void a(f client, String id, int numSteps) {
            client.checkConnected();
            steps.put(id, numSteps);
            Log.d(TAG, "steps " + id + " " + numSteps);
        }
    }

    /** Leaderboards. */
    public static final class m {
        static final Map<String, Long> best = new HashMap<>();

        public static Intent a(f client, String boardId) {
            client.checkConnected();
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", boardId);
        }

        public static void a(f client, String boardId, long score) {
            client.checkConnected();
            // The larger score is always kept, even for a board set so that the lower score wins,
            // which the real service honours.
            best.merge(boardId, score, Math::max);
            Log.d(TAG, "score " + boardId + " " + score);
        }
    }

    /** Quests. */
    public static final class t {
        static final List<QuestEntity> quests = new ArrayList<>();
        static b_2 listener;

        /** The console where the game's quests are made: replaces every quest. */
        public static void setQuests(QuestEntity... all) {
            quests.clear();
            quests.addAll(Arrays.asList(all));
        }

        static QuestEntity find(String questId) {
            for (QuestEntity quest : quests) {
                if (quest.cb().equals(questId)) {
                    return quest;
                }
            }
            return null;
        }

        static PendingResult<c.b_2> result(List<Quest> loaded) {
            final com.google.android.gms.common.data.a_2<Quest> buffer = new com.google.android.gms.common.data.a_2<>(loaded);
            return new PendingResult<>(() -> buffer);
        }

        /**
         * forceReload is ignored, and quests come back in the order setQuests gave them.
         */
        public static PendingResult<c.b_2> a(f client, boolean forceReload, String[] questIds) {
            client.checkConnected();
            List<Quest> loaded = new ArrayList<>();
            for (QuestEntity quest : quests) {
                if (Arrays.asList(questIds).contains(quest.cb())) {
                    loaded.add(quest);
                }
            }
            return result(loaded);
        }

        /** Quests whose state is a selector; selector 101: whose milestone is completed, not claimed. */
        public static PendingResult<c.b_2> a(f client, int[] selectors, int sortOrder, boolean forceReload) {
            client.checkConnected();
            List<Quest> loaded = new ArrayList<>();
            for (QuestEntity quest : quests) {
                for (int selector : selectors) {
                    if (selector == quest.getState() || (selector == 101 && quest.ba().getState() == 3)) {
                        loaded.add(quest);
                        break;
                    }
                }
            }
            return result(loaded);
        }

        public static void a(f client, String questId, String milestoneId) {
            client.checkConnected();
            QuestEntity quest = find(questId);
            if (quest != null && quest.ba().eb().equals(milestoneId)) {
                quest.ba().claim();
                Log.d(TAG, "claim " + questId + " " + milestoneId);
            }
        }

        /** Shows the quest's state-changed popup. */
        public static void b(f client, String questId) {
            client.checkConnected();
            QuestEntity quest = find(questId);
            if (quest != null) {
                // Here the popup is only a short Toast that shows the quest's name.
                Toast.makeText(client.getActivity(), quest.getName(), Toast.LENGTH_SHORT).show();
            }
        }

        public static Intent a(f client, int[] selectors) {
            client.checkConnected();
            return new Intent("com.google.android.gms.games.SHOW_QUESTS").putExtra("selectors", selectors);
        }

        public static Intent a(f client, String questId) {
            client.checkConnected();
            return new Intent("com.google.android.gms.games.SHOW_QUEST").putExtra("questId", questId);
        }

        public static void a(f client, b_2 questListener) {
            client.checkConnected();
            listener = questListener;
        }
    }

    /** Events. */
    public static final class l {
        /** Adds to each milestone that tracks the event; one reaching its target completes its quest. */
        public static void a(f client, String eventId, int amount) {
            client.checkConnected();
            Log.d(TAG, "event " + eventId + " +" + amount);
            for (QuestEntity quest : new ArrayList<>(t.quests)) {
                if (quest.ba().D().equals(eventId) && quest.ba().increment(amount) && t.listener != null) {
                    t.listener.onQuestCompleted(quest);
                }
            }
        }
    }
}
