package com.raldalin.core;

/**
 * State of the ad union shared with the game.
 */
public class Adunion4Unity {
	/**
	 * Set from the config's is_vip; VIP players are not shown full-screen ads or banners.
	 */
	public static boolean isVip = false;
}
