/*
 * Declares the native call that tells the engine a social network's sign-in state.
 */
package ru.pelraro.games.BattleCore;

/**
 * Calls into the game's native engine.
 */
public class JniBridge
{
	public static native void setSocialNetState(int socialNetId, int state);
}
