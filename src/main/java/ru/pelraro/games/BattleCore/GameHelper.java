/*
 * Tracks sign-in over the games API client f. setup must run first: it creates the client and
 * registers this object as its connected listener and its failed listener. onStart then tries a
 * silent connect, and beginUserInitiatedSignIn tries a connect whose failure opens the sign-in
 * screen under RC_RESOLVE. The screen's answer comes back through onActivityResult, which records
 * it on the client, then reconnects on RESULT_OK or reports failure otherwise. The connecting and
 * signedIn flags follow the client's callbacks, and the listener hears every outcome.
 */
package ru.pelraro.games.BattleCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.f;

/**
 * The game's sign-in helper over the Google Play games API client: a silent sign-in on start, a
 * user-initiated one that shows the sign-in screen, and the screen's result.
 */
public class GameHelper implements f.b_2, f.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/** The request code of the sign-in screen. */
	static final int RC_RESOLVE = 9001;

	private Activity activity;
	private f apiClient;
	private GameHelperListener listener;
	private boolean connecting;
	private boolean signedIn;
	private boolean userInitiated;

	public GameHelper(Activity activity, int clientsToUse)
	{
		this.activity = activity;
	}

	public void setup(GameHelperListener listener)
	{
		this.listener = listener;
		apiClient = new f(activity);
		apiClient.a(this);
		apiClient.setOnConnectionFailedListener(this);
	}

	public f getApiClient()
	{
		return apiClient;
	}

	public boolean isSignedIn()
	{
		return signedIn;
	}

	public boolean isConnecting()
	{
		return connecting;
	}

	public void onStart(Activity activity)
	{
		this.activity = activity;
		userInitiated = false;
		connect();
	}

	public void beginUserInitiatedSignIn()
	{
		if (signedIn)
		{
			// When already signed in, this answers success at once without connecting, so the
			// listener still gets a reply.
			listener.onSignInSucceeded();
			return;
		}
		userInitiated = true;
		connect();
	}

	private void connect()
	{
		connecting = true;
		apiClient.c();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != RC_RESOLVE) return;
		apiClient.onSignInResult(resultCode);
		if (resultCode == Activity.RESULT_OK)
		{
			connect();
		}
		else
		{
			listener.onSignInFailed();
		}
	}

	public void onStop()
	{
		connecting = false;
		apiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		connecting = false;
		signedIn = true;
		listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
	}

	@Override
	public void onConnectionFailed(Intent signInIntent)
	{
		connecting = false;
		signedIn = false;
		if (userInitiated)
		{
			// Cleared before the screen opens, so if the reconnect after a RESULT_OK also fails,
			// the failure goes to the listener instead of opening the screen a second time.
			userInitiated = false;
			activity.startActivityForResult(signInIntent, RC_RESOLVE);
		}
		else
		{
			listener.onSignInFailed();
		}
	}
}
