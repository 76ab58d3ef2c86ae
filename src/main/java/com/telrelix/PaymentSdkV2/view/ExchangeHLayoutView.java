/*
 * Holds a single shared instance whose layout view is an empty frame.
 */
package com.telrelix.PaymentSdkV2.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExchangeHLayoutView extends BaseView {
	
	private static ExchangeHLayoutView mInstance = null;
	
	 /**
	  * Created on the first call, with the same instance returned on every call after that.
	  */
	 public static ExchangeHLayoutView getInstance() {
	        if (mInstance == null) {
	        	mInstance = new ExchangeHLayoutView();
	        }
	        return mInstance;
	    }
	 
	 @Override
	public View getLayoutView(Context context ,int wSide, int hSide) {
		 // The sizes are ignored and an empty layout is always returned.
		 FrameLayout exchangeLay = new FrameLayout(context);
		
		return exchangeLay;
	}

}
