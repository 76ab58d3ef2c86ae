package com.bralaren.gpdisclaimer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ReliefDialog extends Dialog {
    private Context mAppContext;
    private RelativeLayout baseLayout;
    private ImageButton mCloseBtn;
    private RelativeLayout.LayoutParams mCloseBtnParams;
    private WebView mWebView;
    private LinearLayout.LayoutParams mBtnParams;
    private ProgressBar mProgressBar;
    private RelativeLayout.LayoutParams mProgressBarParams;
    private Button agreeBtn;
    private Button notAgreeBtn;
    private LinearLayout baseLinearLayout;
    /**
     * Holds the asset text used as the WebView address. It is empty when the asset could not be
     * read.
     */
    private String assetsUrl;
    /**
     * Preferences file "gpDis", where agreement is stored under the key "show".
     */
    private SharedPreferences sp;

    public ReliefDialog(final Context context, int theme) {
        super(context, theme);

    }

    /**
     * Reads an asset as text by joining its lines with no separator, so line breaks are dropped:
     * lines "a" and "b" yield "ab". Any error, such as a missing asset, is printed and gives an
     * empty string. mAppContext must be set before this runs.
     */
    private String getFromAssets(String fileName) {
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(mAppContext.getResources().getAssets().open(fileName)))) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, since getFromAssets and every view built below use it.
        mAppContext = getContext().getApplicationContext();
        sp = mAppContext.getSharedPreferences("gpDis",Context.MODE_PRIVATE);
        assetsUrl = getFromAssets("gpStatement.txt");
        // Screen density, used only to turn the close button's dp size into pixels.
        final float scale = mAppContext.getResources().getDisplayMetrics().density;
        baseLayout = new RelativeLayout(mAppContext);
        baseLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addContentView(baseLayout, baseLayoutParams);

        baseLinearLayout = new LinearLayout(mAppContext);
        baseLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout webLayout = new LinearLayout(mAppContext);
        // Zero height with weight 10, against the button row's weight 1, splits the height 10:1.
        // For example, 1100 px gives the page 1000 px and the buttons 100 px.
        LinearLayout.LayoutParams webParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 10);
        baseLinearLayout.addView(webLayout, webParams);

        mWebView = new WebView(mAppContext);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner when a load ends; onPageStarted shows it again for each new
                // load.
                mProgressBar.setVisibility(ProgressBar.GONE);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mProgressBar.setVisibility(ProgressBar.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link the page follows is handed to another app through ACTION_VIEW. True
                // is returned in both branches, so the WebView itself never navigates away. If no
                // app can open the link, the error is only printed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and newer the page is served from cache when present and fetched from the
            // network only otherwise.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(assetsUrl);

        mWebView.setLayoutParams(webParams);
        webLayout.addView(mWebView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(mAppContext);
        mProgressBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The spinner is centered over the page.
        mProgressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        baseLayout.addView(mProgressBar, mProgressBarParams);

        agreeBtn = new Button(mAppContext);
        agreeBtn.setText("I agree");
        agreeBtn.setAllCaps(false);
        agreeBtn.setGravity(Gravity.CENTER);
        agreeBtn.setTextColor(Color.parseColor("#FCFCFC"));
        // Zero width with weight 1 on both buttons gives each half of the row.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        agreeBtn.setLayoutParams(btnParams);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReliefActivity.isShowing = true;
                // commit writes synchronously before the dialog closes. "1" under "show" is the
                // only record of agreement this class writes.
                sp.edit().putString("show","1").commit();
                cancel();
            }
        });
        notAgreeBtn = new Button(mAppContext);
        notAgreeBtn.setText("Cancel");
        notAgreeBtn.setAllCaps(false);
        notAgreeBtn.setGravity(Gravity.CENTER);
        notAgreeBtn.setTextColor(Color.parseColor("#FCFCFC"));
        LinearLayout.LayoutParams btnParams1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        notAgreeBtn.setLayoutParams(btnParams1);
        notAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LinearLayout btnLayout = new LinearLayout(mAppContext);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.addView(notAgreeBtn);
        btnLayout.addView(agreeBtn);
         mBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);

        baseLinearLayout.addView(btnLayout, mBtnParams);

        baseLayout.addView(baseLinearLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // Added to baseLayout last, so it draws above the page in the top-left corner.
        mCloseBtn = new ImageButton(mAppContext);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                cancel();
            }
        });

        // 30 dp converted to pixels: at density 2.0 this is 60 by 60 px. The int cast truncates,
        // so density 1.5 gives 45.
        mCloseBtnParams = new RelativeLayout.LayoutParams((int)(30*scale), (int)(30*scale));
        mCloseBtn.setBackgroundColor(Color.TRANSPARENT);
        mCloseBtn.setImageResource(android.R.drawable.btn_dialog);
        mCloseBtnParams.setMargins(0, 0, 0, 0);
        mCloseBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        mCloseBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        baseLayout.addView(mCloseBtn, mCloseBtnParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed, so back never closes the dialog. All
        // other keys get the default handling.
        if (event.getAction()==KeyEvent.ACTION_DOWN){
            int i = event.getKeyCode();
            if (i==KeyEvent.KEYCODE_BACK){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
