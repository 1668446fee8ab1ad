/*
 * Drives BattleCoreActivity through Robolectric and the in-memory client f to check
 * GooglePlusConnector. It covers the sign-in states sent to the engine, achievement, score and
 * quest calls, the screens started with their request codes, and the case with no Play services.
 * start() installs or omits the Play services package, sets whether the player is signed in, and
 * builds the activity. Answers come back in two hops: f posts them on the main looper, which
 * idle() drains, and engine calls run on GLThread, which engine() waits on before reading the
 * Engine log tag.
 */
package ru.pelraro.games.BattleCore.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.common.api.f;
import com.google.android.gms.games.a_2;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.QuestEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import ru.pelraro.games.BattleCore.BattleCoreActivity;

/** BattleCoreActivity as Android launches it, the entry points as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlusConnectorTest {
    private ActivityController<BattleCoreActivity> controller;
    private BattleCoreActivity activity;

    @Before
    public void setUp() {
        // Both pieces of static state outlive a test within one process, so they are reset before
        // each test.
        f.signedIn = false;
        a_2.t.setQuests();
    }

    private void start(boolean playServices, boolean signedIn, Intent launch) {
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        f.signedIn = signedIn;
        // setup() runs create, start, postCreate, resume and visible, so the connector's silent
        // connect has already been posted when idle() runs it.
        controller = Robolectric.buildActivity(BattleCoreActivity.class, launch).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ISocialConnector connector() {
        // Uses the same static lookup as the engine; it gives null if no activity has been
        // created.
        return BattleCoreActivity.getSocialConnector(SocialNetId.GOOGLEPLUS.getId());
    }

    /** What reached the engine, once the GL thread has run what was queued before. */
    private List<String> engine() throws InterruptedException {
        // The latch task lands on the single GLThread behind every engine call queued so far, so
        // once it runs those calls have logged. The 5 second limit makes the test fail instead of
        // hanging.
        CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return logs("Engine");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static QuestEntity quest(String id, int state, String eventId, long progress, int milestoneState) {
        // One quest with a single milestone whose target is 10. The state and milestoneState
        // numbers are passed straight to the entity.
        return new QuestEntity(id, "Quest " + id, state, new Milestone("m" + id, eventId, progress, 10, milestoneState));
    }

    @Test
    public void signInByLoginThroughTheSignInScreen() throws Exception {
        start(true, false, null);
        // The silent sign-in fails because the player is signed out, so the engine hears state 0
        // for network 3.
        assertEquals(Collections.singletonList("setSocialNetState 3 0"), engine());
        assertFalse(connector().isLoggedIn());

        connector().login();
        idle();
        ShadowActivity.IntentForResult screen = started();
        assertEquals(f.ACTION_SIGN_IN, screen.intent.getAction());
        // RESULT_OK signs the player in through f.onSignInResult. The engine log then gains state
        // 1 and the two synchronize calls.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
        idle();

        assertEquals(Arrays.asList("setSocialNetState 3 0", "setSocialNetState 3 1", "synchronizeRating", "synchronizeAchievements"), engine());
        assertTrue(connector().isLoggedIn());
    }

    @Test
    public void cancelledSignInTellsStateZero() throws Exception {
        start(true, false, null);
        connector().login();
        idle();
        shadowOf(activity).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled screen gives a second state 0, and the player stays signed out.
        assertEquals(Arrays.asList("setSocialNetState 3 0", "setSocialNetState 3 0"), engine());
        assertFalse(connector().isLoggedIn());
    }

    @Test
    public void loginWhileConnectingIsReplayedOnceOnFailure() throws Exception {
        controller = Robolectric.buildActivity(BattleCoreActivity.class);
        activity = controller.get();
        // Pausing the main looper keeps the silent connect from start() pending, so login()
        // arrives while that connect is still in flight.
        shadowOf(Looper.getMainLooper()).pause();
        controller.create().start();
        connector().login();
        idle();
        // Exactly one sign-in screen opens: the first started() takes it, and the second finds
        // none.
        assertEquals(f.ACTION_SIGN_IN, started().intent.getAction());
        assertNull(started());
        assertEquals(Collections.emptyList(), engine());
    }

    @Test
    public void openAchievementsSignsInThenConnectsThenOpens() {
        start(true, true, null);
        // After pause and stop, submitScore answers false and the first openAchievements starts no
        // screen. Once idle() runs what that call posted, a second call opens the achievements
        // screen with request code 101.
        controller.pause().stop();
        assertFalse(GooglePlusConnector.submitScore(1));
        GooglePlusConnector.openAchievements();
        assertNull(started());
        idle();
        GooglePlusConnector.openAchievements();
        ShadowActivity.IntentForResult screen = started();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
        assertEquals(101, screen.requestCode);
    }

    @Test
    public void openLeaderboardShowsTheExpBoard() {
        start(true, true, null);
        GooglePlusConnector.openLeaderboard();
        ShadowActivity.IntentForResult screen = started();
        // The exp board is the one opened, with request code 102.
        assertEquals("leaderboard_exp", screen.intent.getStringExtra("leaderboardId"));
        assertEquals(102, screen.requestCode);
    }

    @Test
    public void achievementsAndScoresAreSentWhenSignedIn() {
        start(true, true, null);
        assertTrue(GooglePlusConnector.unlockAchievement("first_blood"));
        assertTrue(GooglePlusConnector.setAchievementSteps("veteran", 5));
        // Zero steps still answer true but leave no log entry: the expected log has only "steps
        // veteran 5".
        assertTrue(GooglePlusConnector.setAchievementSteps("veteran", 0));
        assertTrue(GooglePlusConnector.submitScore(1200));
        assertTrue(GooglePlusConnector.submitRating(42));
        assertEquals(Arrays.asList("unlock first_blood", "steps veteran 5", "score leaderboard_exp 1200", "score leaderboard_rating 42"), logs(a_2.TAG));
    }

    @Test
    public void notSignedInAnswersFalseAndOpensStartSignIn() {
        start(true, false, null);
        // With the player signed out, every call answers false and logs nothing. openLeaderboard
        // instead leads, after idle(), to the sign-in screen.
        assertFalse(GooglePlusConnector.unlockAchievement("first_blood"));
        assertFalse(GooglePlusConnector.setAchievementSteps("veteran", 0));
        assertFalse(GooglePlusConnector.submitScore(1));
        assertFalse(GooglePlusConnector.submitRating(1));
        assertFalse(GooglePlusConnector.retrieveQuests());
        GooglePlusConnector.openLeaderboard();
        idle();
        assertEquals(f.ACTION_SIGN_IN, started().intent.getAction());
        assertEquals(Collections.emptyList(), logs(a_2.TAG));
    }

    @Test
    public void retrieveQuestsSortsAcceptedIntoTheHash() throws Exception {
        // Traced against the assertion below: q1 and q2 (state 2) feed the hash in id order even
        // though q2 is given first, giving the CRC32 of "q1e1q2e2". q3 yields onQuestCompleted, q4
        // yields loadGoogleQuests with progress 4, and q5 adds nothing.
        a_2.t.setQuests(quest("q2", 2, "e2", 0, 2), quest("q1", 2, "e1", 0, 2), quest("q3", 3, "e3", 10, 3),
                quest("q4", 3, "e4", 4, 2), quest("q5", 1, "e5", 0, 1));
        start(true, true, null);
        assertTrue(GooglePlusConnector.retrieveQuests());
        idle();
        CRC32 crc = new CRC32();
        crc.update("q1e1q2e2".getBytes());
        List<String> engine = engine();
        // subList(3, ...) skips the three lines the silent sign-in produced.
        assertEquals(Arrays.asList("onQuestCompleted q3", "newQuestsAvailable " + crc.getValue() + " false", "loadGoogleQuests q4 e4 4"),
                engine.subList(3, engine.size()));
    }

    @Test
    public void claimRewardClaimsTheCurrentMilestone() {
        QuestEntity done = quest("q3", 3, "e3", 10, 3);
        a_2.t.setQuests(done);
        start(true, true, null);
        GooglePlusConnector.claimReward("q3");
        idle();
        // The state read through ba() moves from 3 to 4 once the reward is claimed.
        assertEquals(4, done.ba().getState());
    }

    @Test
    public void incrementingProgressCompletesAQuestWhilePlaying() throws Exception {
        QuestEntity running = quest("q4", 3, "e4", 4, 2);
        a_2.t.setQuests(running);
        start(true, true, null);
        // An empty list and null are both accepted, and the progress stays at 4.
        GooglePlusConnector.incrementQuestsProgress(new ArrayList<>());
        GooglePlusConnector.incrementQuestsProgress(null);
        assertEquals(4, running.ba().Ta());
        GoogleQuest increment = new GoogleQuest();
        increment.setEventId("e4");
        // An increment of 6 on event e4 takes the progress from 4 to 10, the milestone's target,
        // and the engine is told that q4 is completed.
        increment.setGoogleProgress(6);
        GooglePlusConnector.incrementQuestsProgress(Collections.singletonList(increment));
        assertEquals(10, running.ba().Ta());
        assertTrue(engine().contains("onQuestCompleted q4"));
    }

    @Test
    public void questScreenResultPassesTheQuestOnAndReloadsWithSavedHash() throws Exception {
        QuestEntity done = quest("q3", 3, "e3", 10, 3);
        a_2.t.setQuests(done);
        start(true, true, null);
        GooglePlusConnector.openQuestUI();
        ShadowActivity.IntentForResult screen = started();
        assertEquals("com.google.android.gms.games.SHOW_QUESTS", screen.intent.getAction());
        assertEquals(103, screen.requestCode);

        // The quest screen's result carries the quest. Its name appears in a toast, and the engine
        // gets newQuestsAvailable with hash 0 and true.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("quest", done));
        idle();
        assertEquals("Quest q3", ShadowToast.getTextOfLatestToast());
        assertTrue(engine().contains("newQuestsAvailable 0 true"));
    }

    @Test
    public void gameOpenedFromAQuestOpensItsScreen() {
        // A launch intent holding a quest reaches the connector as f's connection hint, and the
        // connector opens that quest's screen with request code 103.
        start(true, true, new Intent(Intent.ACTION_MAIN).putExtra("quest", quest("q7", 2, "e7", 0, 2)));
        ShadowActivity.IntentForResult screen = started();
        assertEquals("q7", screen.intent.getStringExtra("questId"));
        assertEquals(103, screen.requestCode);
    }

    @Test
    public void missingPlayServicesShowsADialogAndAnswersFalse() {
        // No Play services package, even though the player is signed in: openAchievements shows a
        // dialog instead of a screen, and retrieveQuests answers false.
        start(false, true, null);
        GooglePlusConnector.openAchievements();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(started());
        assertFalse(GooglePlusConnector.retrieveQuests());
    }
}
