package com.telrelix.PaymentSdkV2.Logic;

import com.telrelix.PaymentSdkV2.PaymentCb;

/**
 * Holds the game's callback that the pay lines report to.
 */
public class PaymentLogic {
	/**
	 * One callback for the whole process; it is null until getInstance sets it, and each later
	 * call replaces it.
	 */
	private static PaymentCb mPaymentCb = null;

	public static PaymentCb getPaymentCb() {
		return mPaymentCb;
	}

	public static void setPaymentCb(PaymentCb cb) {
		mPaymentCb = cb;
	}
}
