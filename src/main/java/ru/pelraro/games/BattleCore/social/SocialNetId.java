/*
 * Gives each network the integer the engine knows it by; GOOGLEPLUS is 3.
 */
package ru.pelraro.games.BattleCore.social;

/**
 * The social networks the engine knows; getId() is the number the engine is given.
 */
public enum SocialNetId
{
	GOOGLEPLUS(3);

	private final int id;

	SocialNetId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
