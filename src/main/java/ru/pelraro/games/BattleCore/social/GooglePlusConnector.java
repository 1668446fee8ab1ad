/*
 * Bridges the game's native code to the Google Play games API for achievements, leaderboards and
 * quests. The constructor stores the newest object in a static field, and the static entry points
 * forward to it; onCreate must run before any of them does real work, because it sets the activity
 * and the GameHelper that every guard checks. Sign-in results come back through the GameHelper
 * listener, which reports the state to JniBridge and starts the native sync on the GL thread.
 * Quest loads complete on an API callback and are moved to the GL thread. There they are split
 * into accepted, completed and in-progress quests, and a CRC32 of the accepted set goes to native
 * code.
 */
package ru.pelraro.games.BattleCore.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.data.a_2;
import com.google.android.gms.common.g;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestEntity;
import com.google.android.gms.games.quest.b_2;
import com.google.android.gms.games.quest.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.CRC32;

import ru.pelraro.games.BattleCore.BattleCoreActivity;
import ru.pelraro.games.BattleCore.GameHelper;
import ru.pelraro.games.BattleCore.JniBridge;

/**
 * The static methods are the outside entry points, and each returns early or false when no object
 * has been constructed yet. The instance methods hold the logic and check GameHelper state before
 * each API call.
 */
public class GooglePlusConnector implements ISocialConnector, f.b_2
{

    /**
     * Stays null until onCreate runs, and stays null for good below API level 9, so every method
     * that checks it returns early.
     */
    private GameHelper gameHelper;
    private BattleCoreActivity activity;
    /**
     * Set by login() when a connection attempt is already under way. onSignInFailed reads it to
     * retry sign-in once instead of reporting failure.
     */
    private boolean loginRequested;
	/**
	 * Only the most recently constructed connector is reachable from the static entry points.
	 */
	private static GooglePlusConnector instance;
    private String LEADERBOARD_ID_EXP;
    private String LEADERBOARD_ID_RATING;

    final int REQUEST_CODE_ACHIEVEMENTS_UI = 101;
    final int REQUEST_CODE_LEADERBOARD_UI = 102;
	/**
	 * onActivityResult checks this code to reload quests after the quest screen closes.
	 */
	final int REQUEST_CODE_QUEST_UI = 103;
    
	/**
	 * Stores the two leaderboard ids only; the GameHelper is not created until onCreate.
	 */
	public GooglePlusConnector(String leaderBoardIdExp, String leaderBoardIdRating) 
	{
		instance = this;
        LEADERBOARD_ID_EXP = leaderBoardIdExp;
        LEADERBOARD_ID_RATING = leaderBoardIdRating;
        loginRequested = false;        
	}	

	/**
	 * Works through three gates, and each one that fails starts its own remedy and returns:
	 * services missing shows the error dialog, not signed in starts sign-in, and h() false calls
	 * c(). The caller has to ask again once that remedy has finished.
	 */
	private void innerOpenAchievements()
	{
		try
		{
			if (gameHelper == null || !isGooglePlayServicesAvailable(true)) return;
		
			if (!gameHelper.isSignedIn()) 
			{
			    gameHelper.beginUserInitiatedSignIn();
			    return;
			}
			
			if (!gameHelper.getApiClient().h())
			{
				gameHelper.getApiClient().c();
				return;	
			}			
			
			// The request code is used only when the result comes back, and onActivityResult takes
			// no special action for it.
			activity.startActivityForResult(com.google.android.gms.games.a_2.j.a(gameHelper.getApiClient()), REQUEST_CODE_ACHIEVEMENTS_UI);
		}
		catch (Exception e)
		{
			Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
		}
	}
	
	public static void openAchievements()
	{
	    if (instance == null) return;
	    instance.innerOpenAchievements();
	}
	
	private void innerOpenLeaderBoard()
	{
		try
		{
    		if (gameHelper == null || !isGooglePlayServicesAvailable(true)) return;
    		
    		if (!gameHelper.isSignedIn()) 
    		{
	    		gameHelper.beginUserInitiatedSignIn();
    			return;
    		}
    		
    		if (!gameHelper.getApiClient().h())
    		{
    			gameHelper.getApiClient().c();
    			return;	
    		}			
    		// Always shows the leaderboard for LEADERBOARD_ID_EXP; the rating leaderboard has no
    		// screen of its own here.
    		activity.startActivityForResult(
    				com.google.android.gms.games.a_2.m.a(gameHelper.getApiClient(), LEADERBOARD_ID_EXP), REQUEST_CODE_LEADERBOARD_UI);
		}
		catch (Exception e)
		{
			Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
		}
	}
	
	public static void openLeaderboard()
	{
        if (instance == null) return;
        instance.innerOpenLeaderBoard();
	}

	/**
	 * Returns false only when there is no instance or the login or services check fails. Passes
	 * false so the hash reported to native code is not marked to be saved.
	 */
	public static boolean retrieveQuests()
	{
		Log.d(BattleCoreActivity.TAG, "GQ retrieveQuests");
		if (instance == null) return false;
		return instance.retrieveQuestsImpl(false);
	}

	public static void claimReward(String questId)
	{
		Log.d(BattleCoreActivity.TAG, "GQ claimReward");
		if (instance == null) return;
		instance.claimRewardImpl(questId);
	}

	public static void incrementQuestsProgress(List<GoogleQuest> incrementList)
	{
		Log.d(BattleCoreActivity.TAG, "GQ incrementQuestsProgress");
		if (instance == null) return;
		instance.incrementQuestsProgressImpl(incrementList);
	}

	/**
	 * Loads the quests matching questId, then calls t.a with each returned quest's id and its
	 * ba().eb() value. It returns at once, and the work happens in the result callback.
	 */
	private void claimRewardImpl(final String questId) {
		try {
			if (!isLoggedIn() || !isGooglePlayServicesAvailable(false)) {
				Log.e(BattleCoreActivity.TAG, "GQ isLoggedIn not logged in or no GPS");
				return;
			}
			com.google.android.gms.games.a_2.t.a(gameHelper.getApiClient(),
					true,
					new String[]{questId}).a(new k<c.b_2>() {
				@Override
				public void onResult(c.b_2 loadQuestsResult) {
					Log.d(BattleCoreActivity.TAG, "GQ claimRewardImpl");
					a_2<Quest> questBuffer = loadQuestsResult.Gb();
					for (Quest quest : questBuffer) {
						Log.d(BattleCoreActivity.TAG, "GQ claimRewardImpl result : id=" + quest.cb() + ", name=" + quest.getName()+", milestone="+quest.ba().eb()+", progress=" + quest.ba().Ta() + "/" + quest.ba().Qa());
						com.google.android.gms.games.a_2.t.a(gameHelper.getApiClient(), quest.cb(), quest.ba().eb());
					}
					// The buffer is released only after the loop, because the Quest objects read
					// inside it come from the buffer.
					questBuffer.release();
				}
			});
		} catch (Exception e) {
			Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
		}
	}

	/**
	 * Sends one increment per list entry, using its event id and getGoogleProgress() as the
	 * amount. An empty list sends nothing. A null list throws inside the try and is only logged.
	 */
	private void incrementQuestsProgressImpl(List<GoogleQuest> incrementList)
	{
		try {
			Log.d(BattleCoreActivity.TAG, "GQ incrementQuestsProgressImpl");
			if (!isLoggedIn() || !isGooglePlayServicesAvailable(false)) {
				Log.e(BattleCoreActivity.TAG, "GQ incrementQuestsProgressImpl not logged in or no GPS");
				return;
			}

			for (GoogleQuest quest : incrementList) {
				Log.d(BattleCoreActivity.TAG, "GQ increment event : " + quest.getEventId()+" by "+quest.getGoogleProgress());
				com.google.android.gms.games.a_2.l.a(gameHelper.getApiClient(), quest.getEventId(), quest.getGoogleProgress());
			}
		} catch (Exception e) {
			Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
		}
	}

	private void openQuestUIImpl()
    {
        try
        {
            if (gameHelper == null || !isGooglePlayServicesAvailable(true)) return;
            Log.d(BattleCoreActivity.TAG, "GQ openQuestUIImpl");
            if (!gameHelper.isSignedIn())
            {
                gameHelper.beginUserInitiatedSignIn();
                return;
            }

            if (!gameHelper.getApiClient().h())
            {
                gameHelper.getApiClient().c();
                return;
            }
			// quest selectors shown in the quest UI
			int[] acceptableQuestStates = {2, 3, 101};
			Intent intent = com.google.android.gms.games.a_2.t.a(gameHelper.getApiClient(), acceptableQuestStates);
            activity.startActivityForResult(intent, REQUEST_CODE_QUEST_UI);
        }
        catch (Exception e)
        {
            Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
        }
    }

    public static void openQuestUI()
    {
        Log.d(BattleCoreActivity.TAG, "GQ openQuestUI");
        if (instance == null) return;
        instance.openQuestUIImpl();
    }

	public static native void synchronizeAchievements();
	public static native void synchronizeRating();

	/**
	 * Returns false when the client is not ready. Returns true once the unlock has been attempted,
	 * even if the call threw.
	 */
	private boolean innerUnlockAchievement(String achievementId)
    {
        Log.d(BattleCoreActivity.TAG, "GPC innerUnlockAchievement");
        if (gameHelper == null) return false;
        if (!gameHelper.isSignedIn() || !gameHelper.getApiClient().h()) return false;    
        
        try
        {       
            com.google.android.gms.games.a_2.j.a(gameHelper.getApiClient(), achievementId);
        }
        catch (Exception e)
        {
            Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
        }
        return true;
    }
	
    /**
     * A numSteps of zero or below returns true without any request; for example,
     * setAchievementSteps(id, 0) reports success and sends nothing.
     */
    private boolean innerSetAchievementSteps(String achievementId, int numSteps)
    {
        Log.d(BattleCoreActivity.TAG, "GPC innerSetAchievementSteps");
        if (gameHelper == null)
             return false;
        if (!gameHelper.isSignedIn() || !gameHelper.getApiClient().h())
            return false;
        
        if (numSteps <= 0)
            return true;
                
        try
        {
            com.google.android.gms.games.a_2.j.a(gameHelper.getApiClient(), achievementId, numSteps);                          
        }
        catch (Exception e)
        {
            Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
        }
        return true;        
    }
	
	public static boolean unlockAchievement(String achievementId)
	{
        if (instance == null) return false;
        return instance.innerUnlockAchievement(achievementId);
	}

    public static boolean setAchievementSteps(String achievementId, int numSteps)
    {
        if (instance == null) return false;
        return instance.innerSetAchievementSteps(achievementId, numSteps);
    }

    /**
     * Posts to the rating leaderboard, while innerSubmitScore posts to the EXP leaderboard; both
     * return true even when the call throws.
     */
    private boolean innerSubmitRating(int rating)
    {
        Log.d(BattleCoreActivity.TAG, "GPC innerSubmitScore");                
        
        if (gameHelper == null)  return false;
        
        if (!gameHelper.isSignedIn() || !gameHelper.getApiClient().h()) return false;
        
        try
        {           
            com.google.android.gms.games.a_2.m.a(gameHelper.getApiClient(), LEADERBOARD_ID_RATING, rating);
        }
        catch (Exception e)
        {
            Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
        } 
        return true;        
    }
    
    public static boolean submitRating(int rating)
    {
        if (instance == null)  return false;
        return instance.innerSubmitRating(rating);
    }
    
    
    private boolean innerSubmitScore(int score)
    {
        Log.d(BattleCoreActivity.TAG, "GPC innerSubmitScore");                
        
        if (gameHelper == null || !gameHelper.isSignedIn() || !gameHelper.getApiClient().h()) 
            return false;
        try
        {           
            com.google.android.gms.games.a_2.m.a(gameHelper.getApiClient(), LEADERBOARD_ID_EXP, score);
        }
        catch (Exception e)
        {
            Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
        }       
        return true;
    }
        
    
	public static boolean submitScore(int value)
	{
        if (instance == null)  return false;
        return instance.innerSubmitScore(value);
	}

	@Override
	public void checkFriendsPermissions() {}

	@Override
	public void getFriendsIds() 
	{
        if (gameHelper == null)
        {
            Log.e(BattleCoreActivity.TAG, "GPC getFriendsIds no game helper");
            return;
        }
        if (!isLoggedIn()) 
        {
            Log.e(BattleCoreActivity.TAG, "GPC getFriendsIds not logged in");
            return;       
        }
	}

	@Override
	public void getUserId()
	{
	}

	@Override
	public SocialNetId getSocialNetId() 
	{
		return SocialNetId.GOOGLEPLUS;
	}

	@Override
	public void inviteFriends(String message) 
	{
	}

	/**
	 * False before onCreate and on devices where the GameHelper was never created.
	 */
	@Override
	public boolean isLoggedIn() 
	{
		return (gameHelper == null) ? false : gameHelper.isSignedIn();
	}

	@Override
	public void likePost(String id) 
	{
	}

	@Override
	public void loadPhotosForUsers(String ids) 
	{
	}

	/**
	 * While a connection is in progress, only the flag is set, and onSignInFailed retries later.
	 * If starting sign-in throws, state 0 is reported to native code right away.
	 */
	@Override
	public void login() 
	{
        Log.e(BattleCoreActivity.TAG, "GPC login");
		if (gameHelper == null) return;
		if (gameHelper.isConnecting())
		{
			loginRequested = true;
		}
		else
		{
	        try
	        {
	            gameHelper.beginUserInitiatedSignIn();
	        }
	        catch(Exception e)
	        {
				JniBridge.setSocialNetState(SocialNetId.GOOGLEPLUS.getId() , 0);	        	
	        }
		}
	}

	/**
	 * Every result goes to GameHelper first so it can finish its own sign-in flows. After that, a
	 * "quest" extra with state 3 triggers t.b for that quest id.
	 */
	@Override
	public void onActivityResult(Activity resultActivity, int requestCode, int resultCode,
			Intent intent)
	{
		Log.d(BattleCoreActivity.TAG, "GooglePlus onActivityResult");
		if (gameHelper != null)
		{
			gameHelper.onActivityResult(requestCode, resultCode, intent);
			Quest quest = intent != null ? intent.getParcelableExtra("quest") : null;
			if (quest != null && quest.getState() == 3) {
				com.google.android.gms.games.a_2.t.b(gameHelper.getApiClient(), quest.cb());
			}
		}

		// Reloads quests with saveNewhash true, so native code records the new hash after the user
		// has seen the quest screen.
		if (requestCode == REQUEST_CODE_QUEST_UI && isLoggedIn())
		{
			retrieveQuestsImpl(true);   
		}


	}

	/**
	 * When the connection hint carries a "quest", opens the quest screen for that quest. The
	 * request code makes its result trigger a quest reload.
	 */
	@Override
	public void onConnected(Bundle connectionHint)
	{
		if (connectionHint != null)
		{
			QuestEntity quest = connectionHint.getParcelable("quest");
			if (quest != null)
			{
				Intent intent = com.google.android.gms.games.a_2.t.a(gameHelper.getApiClient(), quest.cb());
				activity.startActivityForResult(intent, REQUEST_CODE_QUEST_UI);
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * Sets activity before the API-level check, so onStart still finds it, but on old devices the
	 * GameHelper stays null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		activity = BattleCoreActivity.getActivity();

        if (Build.VERSION.SDK_INT < 9) return;
        gameHelper = new GameHelper(activity, 7);
        
        gameHelper.setup(new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() 
            {
                Log.w(BattleCoreActivity.TAG, "GPC sign in failed");
                // Retries login once when a sign-in had been requested during a connection
                // attempt; otherwise it reports state 0 to native code.
                if (loginRequested)
                {
                    login();
                    loginRequested = false;
                }
				else
				{
					JniBridge.setSocialNetState(SocialNetId.GOOGLEPLUS.getId(), 0);
				}
            }
            
            @Override
            public void onSignInSucceeded() 
            {    
            	// Cleared so that a later failure is not treated as a pending retry.
            	loginRequested = false;
            	
            	// The JniBridge and native sync calls run on the GL thread. Native code first sees
            	// state 1, then rating sync, then achievement sync.
            	BattleCoreActivity.getActivity().runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
                        Log.d(BattleCoreActivity.TAG, "GPC sign in ok");
                        JniBridge.setSocialNetState(SocialNetId.GOOGLEPLUS.getId() , 1);	
                        
                    	Log.d(BattleCoreActivity.TAG, "GPC sign synchronizeRating");                         
                    	synchronizeRating();

                    	Log.d(BattleCoreActivity.TAG, "GPC sign synchronizeAchievements");                         
                    	synchronizeAchievements();
					}
				});
				// listen for quests completed while the game is running
				if (isGooglePlayServicesAvailable(false)) {
					com.google.android.gms.games.a_2.t.a(gameHelper.getApiClient(), new b_2() {
						@Override
						public void onQuestCompleted(Quest quest) {
							Log.d(BattleCoreActivity.TAG, "GQ onQuestCompleted");
							GooglePlusConnector.questCompleted(quest.cb());
						}
					});
				}
            }
        });
        
        // Passes this connector to the API client, so the client can reach the onConnected
        // callback defined below.
        gameHelper.getApiClient().a(this);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() 
	{
		// Skips when onCreate has not run or the helper was never created.
		if (gameHelper == null || activity == null) return;
		gameHelper.onStart(activity);
	}

	@Override
	public void onStop() {
		if (gameHelper == null) return;
		gameHelper.onStop();		
	}

	@Override
	public void sendPicture(String message, String filename) {
	}

	@Override
	public void sendPost(String text) {
	}

	@Override
	public void sharePost(String id) {
	}

    @Override
    public void checkLikeForPost(String postId)
    {
    }

    @Override
    public void checkShareForPost(String postId)
    {
    }	
	
	
	/**
	 * Sends the load request and returns true at once; the result is handled later in the
	 * callback. It also returns true when the request throws, so true does not mean quests were
	 * loaded.
	 */
	public boolean retrieveQuestsImpl(final boolean saveNewhash) {
		try {
			Log.d(BattleCoreActivity.TAG, "GQ retrieveQuestsImpl");
			if (!isLoggedIn() || !isGooglePlayServicesAvailable(false)) {
				Log.e(BattleCoreActivity.TAG, "GQ retrieveQuestsImpl not logged in or no GPS");
				return false;
			}

			// quest selectors to load
			int[] acceptableQuestStates = {2, 3, 101};
			com.google.android.gms.games.a_2.t.a(gameHelper.getApiClient(), acceptableQuestStates, 0, true).a(new k<c.b_2>() {
				@Override
				public void onResult(final c.b_2 loadQuestsResult) {
					// Moved to the GL thread because the native methods called below run there.
					BattleCoreActivity.getActivity().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Log.d(BattleCoreActivity.TAG, "GQ LoadQuestsResult");
							List<GoogleQuest> listAccepted = new ArrayList<>();
							List<GoogleQuest> listUpdate = new ArrayList<>();
							a_2<Quest> questBuffer = loadQuestsResult.Gb();
							for (Quest quest : questBuffer) {
								Log.d(BattleCoreActivity.TAG, "GQ LoadQuestsResult result : id=" + quest.cb() + ", name=" + quest.getName() + ", state="+quest.getState() + ", progress=" + quest.ba().Ta() + "/" + quest.ba().Qa());
								// The first test reads the quest's own state and the second reads
								// its milestone's state. State 2 goes to the accepted list, a
								// milestone in state 3 goes straight to native code, and anything
								// else goes to the update list with its progress.
								if (quest.getState() == 2) {
									GoogleQuest accepted = new GoogleQuest();
									accepted.setQuestId(quest.cb());
									accepted.setEventId(quest.ba().D());
									listAccepted.add(accepted);
								}
								else if (quest.ba().getState() == 3) {
									onQuestCompleted(quest.cb());
								}
								else {
									GoogleQuest update = new GoogleQuest();
									update.setQuestId(quest.cb());
									update.setEventId(quest.ba().D());
									update.setGoogleProgress((int) quest.ba().Ta()); //TODO: fix int conversion
									listUpdate.add(update);
								}
							}
							questBuffer.release();

							// Stays 0 when no quest is accepted, and native code still receives
							// that 0.
							long hash = 0;
							if (!listAccepted.isEmpty()) {
								// Sorting by quest id makes the hash independent of result order.
								// For example, accepted (b, e2) and (a, e1) concatenate to
								// "ae1be2" in either order.
								Collections.sort(listAccepted, new Comparator<GoogleQuest>() {
									@Override
									public int compare(GoogleQuest lhs, GoogleQuest rhs) {
										return (lhs.getQuestId().compareTo(rhs.getQuestId()));
									}
								});
								String hashData = "";
								for (GoogleQuest quest : listAccepted) {
									hashData += quest.getQuestId() + quest.getEventId();
								}
								CRC32 googleCrc32 = new CRC32();
								// Uses the platform's default charset when turning the string into
								// bytes.
								googleCrc32.update(hashData.getBytes());
								hash = googleCrc32.getValue();
								Log.d(BattleCoreActivity.TAG, "GQ LoadQuestsResult result hashData="+hashData+" -> "+hash);
							}
							// Called after every load, even when the hash is 0; loadGoogleQuests
							// is called only when there are updates.
							newQuestsAvailable(hash, saveNewhash);
							if (!listUpdate.isEmpty()) {
								loadGoogleQuests(listUpdate);
							}

						}
					});
				}

			});

		} catch (Exception e) {
			Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
		}

		return true;
	}

	private native void onQuestCompleted(String questId);
	private native void newQuestsAvailable(long hash, boolean saveNewhash);
    private native void loadGoogleQuests(List<GoogleQuest> quests);


	/**
	 * Treats a result of 0 as available. When showDialog is set and the result is not 0, it posts
	 * the error dialog to the UI thread, because Android dialogs must be shown there. Exceptions
	 * and API levels below 9 return false.
	 */
	private boolean isGooglePlayServicesAvailable(boolean showDialog)
	{
		if (Build.VERSION.SDK_INT < 9) return false;

		try
		{
			final int result = g.f(activity.getApplicationContext());
			Log.d(BattleCoreActivity.TAG, "isGooglePlayServicesAvailable = "+result);
			if (( result != 0) && showDialog)
			{
				Runnable runner = new Runnable() {
					@Override
					public void run() {
						Dialog dialog = g.a(result, activity, 1);
                        Log.d(BattleCoreActivity.TAG, "isGooglePlayServicesAvailable dialog is "+(dialog != null));
						if (dialog != null) {
							dialog.show();
						}
					}
				};
				BattleCoreActivity.getActivity().runOnUiThread(runner);
            }
			return (result == 0);
		}
		catch(Exception e)
		{
			return false;
		}
	}


    /**
     * Entry point for the quest-completion listener registered at sign-in. It forwards the id to
     * the native onQuestCompleted and logs any exception.
     */
    public static void questCompleted(String questId) {
        try {
            Log.d(BattleCoreActivity.TAG, "GQ onQuestCompleted");
            if (instance == null) return;
            instance.onQuestCompleted(questId);

        } catch (Exception e) {
            Log.e(BattleCoreActivity.TAG, e.getMessage()==null ? "null" : e.getMessage());
        }
    }

}
