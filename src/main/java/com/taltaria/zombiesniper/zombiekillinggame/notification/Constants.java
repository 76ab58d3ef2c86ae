/*
 * Broadcast action strings that tie each alarm to its receiver: managers put an action into the
 * alarm intent, and receivers act only when it matches.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

public class Constants {
  /**
   * for alarm
   */
  public final static String INTENT_ACTION_DAILY_REWARD_ALARM = "com.solbelor.zf3d.DAILY_REWARD_ALARM";
  public final static String INTENT_ACTION_DAILY_REWARD_ALARM2 = "com.solbelor.zf3d.DAILY_REWARD_ALARM2";
  public final static String INTENT_ACTION_DAILY_REWARD_ALARM3 = "com.solbelor.zf3d.DAILY_REWARD_ALARM3";

  /**
   * for energy recover alarm
   */
  public final static String INTENT_ACTION_ENERGY_RECOVER_ALARM = "com.solbelor.zf3d.ENERGY_RECOVER_ALARM";

}
