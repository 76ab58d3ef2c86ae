package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;

/**
 * A pay line: the way one payment channel does what the SDK offers.
 */
public abstract class PaymentPayImp {
	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();

	public abstract void Login(Activity act);

	public abstract void Logout(int id, Activity act);

	/**
	 * Readies the line for the activity; args are the line's settings.
	 */
	public abstract boolean initPay(Activity act, PaymentInnerCb cb, Object... args);

	/**
	 * args: the charge point's number (index + 1), its product id, the pay string and the price.
	 */
	public abstract void Pay(Activity act, Object... args);

	public abstract void Final();

	public abstract void getGoods(Activity act);

	public abstract String getSingleGoods(Activity act, Object... args);

	public abstract void queryPay(Activity act);
}
