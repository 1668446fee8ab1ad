/*
 * Contract between BattleCoreActivity and one social network. The activity forwards its lifecycle
 * callbacks and activity results. The engine finds the connector through getSocialConnector using
 * getSocialNetId's id, then drives login and the network calls. Most of these calls return void,
 * so any answer has to reach the engine by some other path.
 */
package ru.pelraro.games.BattleCore.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A social network as the game uses it: the activity's lifecycle, sign-in and the network's calls.
 */
public interface ISocialConnector
{
	void onCreate(Bundle savedInstanceState);
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void onNewIntent(Intent intent);
	void onSaveInstanceState(Bundle outState);
	/**
	 * Unlike the other callbacks, this one also receives the activity; BattleCoreActivity passes
	 * itself.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

	SocialNetId getSocialNetId();
	void login();
	boolean isLoggedIn();
	void getUserId();
	void getFriendsIds();
	void checkFriendsPermissions();
	void inviteFriends(String message);
	void loadPhotosForUsers(String ids);
	void sendPost(String text);
	void sendPicture(String message, String filename);
	void likePost(String id);
	void sharePost(String id);
	void checkLikeForPost(String postId);
	void checkShareForPost(String postId);
}
