/*
 * Opens an app chooser to send a feedback mail to one address with a given subject. The body lists
 * device, OS, locale and app version details.
 */
package com.taltaria.zombiesniper.zombiekillinggame.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

public class MailUtil {

    // 类型
    private static String type = "message/rfc822";

    // 抄送人地址
    private static final String[] ccAddr = {};

    private static String body(Activity activity) {
        // Five leading blank lines leave room for the user to write above the details.
        String body = "\n\n\n\n\n";
        try {
            body += "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
            body += "OS Version: " + Build.VERSION.RELEASE + "\n";
            body += "Language: " + Locale.getDefault().getLanguage() + "\n";
            body += "Country: " + Locale.getDefault().getCountry() + "\n";
            // If the version lookup fails, the lines already added stay, the version line is left
            // out, and the marker below is still appended.
            body += "Version: "
                    + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName
                    + "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
        body += "----DO NOT DELETE----\n";
        return body;
    }

    // 发送邮件给GM
    public static void sendMailToGM(Activity activity, String addr,
                                    String mailTitle) {
        String[] addrArray = {addr};
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, addrArray);
            // With the empty ccAddr array, no CC extra is added.
            if (ccAddr.length > 0) {
                intent.putExtra(Intent.EXTRA_CC, ccAddr);
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, mailTitle);
            intent.putExtra(Intent.EXTRA_TEXT, body(activity));
            // The mail MIME type asks for apps that handle mail messages.
            intent.setType(type);
            activity.startActivity(Intent.createChooser(intent, "ZF3D Feedback"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
