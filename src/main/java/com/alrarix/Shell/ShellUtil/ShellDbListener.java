/*
 * Handles a click on a promoted-app button. It reports the click twice, once through
 * ShellNetUtil.sendClickNum and once as a form post of URL, icon, game id and group. It then
 * records the target package on the ShellManageUtil singleton and either opens the store listing
 * or enters the game. The store opens only when the package is not installed and a URL is present;
 * every other path, including a failed launch, calls entryGame. sendShowMessage reports an
 * impression separately and is not triggered by the click.
 */
package com.alrarix.Shell.ShellUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;

public class ShellDbListener implements View.OnClickListener {

    private String adType;
    private ShellEntityUtil shellEntityUtil;
    private ImageButton button;
    private Activity activity;

    public ShellDbListener(ImageButton button, ShellEntityUtil shellEntityUtil, String adType, Activity activity) {
        this.button = button;
        this.shellEntityUtil = shellEntityUtil;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ShellNetUtil.sendClickNum(shellEntityUtil.getIcon(),
                "click_num", adType, "");
        // Stored on the shared singleton, so the package later reported by sendShowMessage is
        // whichever button was clicked last.
        ShellManageUtil.getInstance().setInstallPgName(
                shellEntityUtil.getPgName());

        Map<String, String> params = new HashMap<String, String>();
        params.put("click_url", this.shellEntityUtil.getGgleUrl());
        params.put("pic_src", shellEntityUtil.getIcon());
        // Takes the second underscore-separated part, e.g. "abc_42" gives "42"; an id without an
        // underscore throws here, before the stats post.
        String gameId = ShellNetparameterUtil.getCGid(activity).split("_")[1];
        params.put("gameId", gameId);
        params.put("group", "2");
        ShellNetUtil.postServerData(params, "UTF-8", "http://ads.example/joyad/click2_stats", "");

        String pgName = shellEntityUtil.getPgName();
        boolean hasInstall = ShellManageUtil.getInstance().isPackageInstall(activity,
                pgName, "");
        if (!hasInstall) {
            try {
                String url = this.shellEntityUtil.getGgleUrl();
                if(url==null||url.equals("")){
                    ShellManageUtil.getInstance().entryGame(activity);
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, uri);
                // Restricts the view intent to the Play Store app; if it is absent, startActivity
                // throws and the catch falls back to entryGame.
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ShellManageUtil.getInstance().entryGame(activity);
            }
        } else {
            ShellManageUtil.getInstance().entryGame(activity);
        }
    }

    public void sendShowMessage() {
        ShellNetUtil.sendShowNum(adType,
                shellEntityUtil.getIcon(),
                ShellManageUtil.getInstance().getInstallPgName());
    }

}
