/*
 * Android activity that loads the native BattleCore library when the class loads and keeps the
 * latest created instance in a static field, which the engine's static lookups read. It forwards
 * every lifecycle callback, new intent, saved state and activity result to its one Google Plus
 * connector. The connector is built in onCreate from the two leaderboard string resources. Engine
 * work queued through runOnGLThread runs one task at a time, in submission order, on a single
 * daemon thread named GLThread.
 */
package ru.pelraro.games.BattleCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import ru.pelraro.games.BattleCore.social.GooglePlusConnector;
import ru.pelraro.games.BattleCore.social.ISocialConnector;

/**
 * The game's activity: loads the native engine and hands the social connector its lifecycle.
 */
public class BattleCoreActivity extends Activity
{
	public static final String TAG = "BattleCore";

	/**
	 * Set by each onCreate and never cleared, so getActivity and getSocialConnector return the
	 * most recently created activity, even after it has been destroyed.
	 */
	private static BattleCoreActivity activity;

	/** One thread stands for the game's GL thread; the native engine is called on it. */
	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "GLThread");
			// A daemon thread, so a running or queued engine task never keeps the JVM alive when
			// the process exits.
			thread.setDaemon(true);
			return thread;
		}
	});

	static
	{
		// Runs once, when the class is first loaded and before any instance exists, so native
		// methods such as JniBridge's can bind to libBattleCore before the engine is first called.
		System.loadLibrary("BattleCore");
	}

	private ISocialConnector googlePlusConnector;

	public static BattleCoreActivity getActivity()
	{
		return activity;
	}

	/** The engine reaches a connector by its SocialNetId id; null when there is none. */
	public static ISocialConnector getSocialConnector(int socialNetId)
	{
		// Only the Google Plus connector is served. getSocialConnector(3) returns it, because
		// GOOGLEPLUS has id 3, while any other id, or any call before the first onCreate, gives
		// null.
		if (activity == null || activity.googlePlusConnector.getSocialNetId().getId() != socialNetId) return null;
		return activity.googlePlusConnector;
	}

	public void runOnGLThread(Runnable runnable)
	{
		// Tasks run one by one in the order they were queued, so a caller can queue a marker task
		// and wait for it to learn that everything queued earlier has finished; the tests do this.
		glThread.execute(runnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Stored before super.onCreate, so code reached from the framework's onCreate can already
		// find this instance through getActivity.
		activity = this;
		super.onCreate(savedInstanceState);
		googlePlusConnector = new GooglePlusConnector(getString(R.string.leaderboard_exp), getString(R.string.leaderboard_rating));
		googlePlusConnector.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		googlePlusConnector.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		googlePlusConnector.onResume();
	}

	@Override
	protected void onPause()
	{
		// On the way down the connector is called before super, the reverse of the way up, where
		// super runs first; the same order holds in onStop and onDestroy.
		googlePlusConnector.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		googlePlusConnector.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		googlePlusConnector.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		googlePlusConnector.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		googlePlusConnector.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		googlePlusConnector.onActivityResult(this, requestCode, resultCode, data);
	}
}
