/*
 * A plain Dialog subclass that adds nothing beyond the base constructor.
 */
package com.telrelix.PaymentSdkV2.util;

import android.app.Dialog;
import android.content.Context;

public class ExitDialog extends Dialog {
    public ExitDialog(Context context) {
        super(context);
    }

}
