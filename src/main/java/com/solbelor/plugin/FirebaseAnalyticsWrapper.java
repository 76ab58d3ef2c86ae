/*
 * Holds one shared FirebaseAnalytics instance and maps game events onto Firebase event names and
 * parameter bundles. init must run first, because every record method dereferences the static
 * field without a null check, so an earlier call throws NullPointerException.
 */
package com.solbelor.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsWrapper {
	private static FirebaseAnalytics mFirebaseAnalytics;
	// Obtain the FirebaseAnalytics instance.
	public static void init(Context context) {
		Log.d("FA", "Init");
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		Log.d("FA", "Init " + (mFirebaseAnalytics != null));
	}
	
	public static void recordOpen() {
		Log.d("FA", "Open " + (mFirebaseAnalytics != null));
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
	}
	
	public static void recordPurchase(String productId, String currency, double value) {
		Bundle params = new Bundle();
        params.putString("ProductID", productId);
        params.putString("currency", currency);
        params.putDouble("value", value);
        // Uses a custom event name and the custom keys ProductID, currency and value rather than
        // Firebase constants; value is stored as a double.
        mFirebaseAnalytics.logEvent("ecommerce_purchase", params);
	}
	
	public static void recordLevelUp(long level, String character) {
		Bundle bundle = new Bundle();
		bundle.putLong(FirebaseAnalytics.Param.LEVEL, level);
		// A null or empty character is left out of the bundle, so the event then carries only the
		// level.
		if(character == null || character.equals("")){
		} else {
			bundle.putString(FirebaseAnalytics.Param.CHARACTER, character);
		}
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
	}
	
	public static void recordUnlockAchievement(String achievementId) {
		Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, achievementId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);
	}
	
	public static void recordTutorialBegin() {
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null);
	}
	
	public static void recordTutorialComplete() {
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
	}
}
