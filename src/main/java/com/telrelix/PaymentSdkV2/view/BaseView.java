/*
 * Builds the SDK's screens entirely in code, without XML layouts: the buy dialog, the redeem-code
 * dialog and its result dialog, a toast strip, loading overlays, gift list rows, ad-wall banner
 * and icon cells with a price badge, and header and footer bars. Each static factory takes a
 * Context and two side lengths and sizes nearly every child as a fraction of one chosen side. Some
 * factories clamp to the shorter side, some to the longer, and a few use both sides as passed.
 * Images come from asset paths through ImageUtil. Views that callers must fill or listen to are
 * tagged with the public integer ID constants, so callers look them up with findViewById on the
 * returned root.
 */
package com.telrelix.PaymentSdkV2.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.PaymentSdkV2.util.ImageUtil;

/**
 * Abstract holder of layout factories: every factory is static and needs no instance, and
 * getLayoutView at the end is the one method a subclass must supply.
 */
public abstract class BaseView {

	/**
	 * IDs for the buy dialog from getDialogLayout; DIALOG_VIEW_CLOSE_ID and DIALOG_VIEW_DIAMOND_ID
	 * are also set in getExchangeDialogLayout and getExchangeTopLayout, so a lookup by these IDs
	 * is only unambiguous within a single returned tree.
	 */
	public final static int DIALOG_VIEW_CLOSE_ID = 1;
	public final static int DIALOG_VIEW_FREE_ID = 2;
	public final static int DIALOG_VIEW_BUY_ID = 3;
	public final static int DIALOG_VIEW_DIAMOND_ID = 4;
	public final static int DIALOG_VIEW_MESSAGE_ID = 5;

	/**
	 * The diamond, close and add IDs here are set on views built by getTopLayout.
	 */
	public final static int AD_WALL_VIEW_DIAMOND_ID = 6;
	public final static int AD_WALL_VIEW_CLOSE_ID = 7;
	public final static int AD_WALL_VIEW_ADD_ID = 8;
	public final static int AD_WALL_VIEW_MORE_BUTTON_ID = 9;

	/**
	 * Set by getTextLayout (layout and description) and getBuyButtonLayout (the bottom strip).
	 */
	public final static int AD_WALL_TEXT_LAYOUT_ID = 32;
	public final static int AD_WALL_PRICE_DESC_ID = 33;
	public final static int AD_WALL_BUY_BUTTON_LAYOUT = 18;

	public final static int AD_WALL_SCROLL_VIEW_ID = 0;
	public final static int AD_WALL_LAYOUT_VIEW_ID = 73;

	/**
	 * The banner ID is also the anchor that getBannerLayout's RelativeLayout rules name, so the
	 * free tag and price badge position relative to the view carrying it.
	 */
	public final static int AD_WALL_BANNER_IMAGE_VIEW_ID = 80;
	public final static int AD_WALL_ICON_IMAGE_VIEW_ID = 81;
	public final static int AD_WALL_QUICK_RETURN_GRID_VIEW_ID = 17;
	/**
	 * AD_WALL_BUY_BUTTON_ID is given both to the button in getBuyButtonLayout and to the one in
	 * getTopLayout.
	 */
	public final static int AD_WALL_BUY_BUTTON_ID = 16;

	public final static int AD_WALL_GRID_HEADER_VIEW_ID = 19;

	/**
	 * Price IDs tag the badge from getPriceLayout and its type image and price text;
	 * AD_WALL_FREE_VIEW_ID tags the corner tag in both banner and icon cells.
	 */
	public final static int AD_WALL_PRICE_VIEW_ID = 96;
	public final static int AD_WALL_PRICE_TYPE_VIEW_ID = 97;
	public final static int AD_WALL_PRICE_DIAMON_PRICE_ID = 98;
	public final static int AD_WALL_FREE_VIEW_ID = 99;

	/**
	 * Title and description text views of an icon cell from getGameLayout, left empty for the
	 * caller to fill.
	 */
	public final static int AD_WALL_ICON_GAME_TITLE = 100;
	public final static int AD_WALL_ICON_GAME_DESC = 101;

	/*
	 * exchange view
	 */

	public final static int EXCHANGE_VIEW_CDKEY_VIEW_ID = 128;
	/**
	 * The code input, redeem button and free-code button IDs are reused by
	 * getExchangeDialogLayout, getExchangeHBottomLayout, getExchangeVRedeemView and
	 * getExchangeMoreGiftButton, so caller wiring works against whichever of these trees is shown.
	 */
	public final static int EXCHANGE_VIEW_REDEEM_BUTTON_ID = 129;
	public final static int EXCHANGE_VIEW_FREE_CODE_BUTTON_ID = 130;

	/**
	 * Tag the hidden overlay from getCDKEYProgressLayout and its tip text, which callers toggle
	 * and relabel.
	 */
	public final static int CDKEY_PROGRESS_VIEW_ID = 131;
	public final static int CDKEY_PROGRESS_VIEW_TIP_VIEW_ID = 132;

	/**
	 * IDs of the interactive and text views in getExchangeResultDialogLayout.
	 */
	public final static int EXCHANGE_SUCCESS_DIALOG_GIFT_ID = 112;
	public final static int EXCHANGE_SUCCESS_DIALOG_CLOSE_ID = 113;
	public final static int EXCHANGE_SUCCESS_DIALOG_TO_APP_ID = 114;
	public final static int EXCHANGE_SUCCESS_DIALOG_TO_GAME_ID = 115;
	public final static int EXCHANGE_SUCCESS_DIALOG_DESC_ID = 116;
	public final static int EXCHANGE_SUCCESS_DIALOG_TITLE_ID = 117;

	/**
	 * IDs of one gift row from getExchangeGiftItemView; each row built carries the same IDs, so
	 * lookups go through the row's own root.
	 */
	public final static int EXCHANGE_GIFT_ITEM_LAYOUT_ID = 118;
	public final static int EXCHANGE_GIFT_ITEM_DESC_ID = 119;
	public final static int EXCHANGE_GIFT_ITEM_DATE_ID = 120;
	public final static int EXCHANGE_GIFT_ITEM_TITLE_ID = 121;
	public final static int EXCHANGE_GIFT_ITEM_STATUS_TIP = 373;

	/**
	 * Toast strip, its message text and its close "X" from getToastLayout.
	 */
	public final static int TOAST_VIEW_ID = 133;
	public final static int TOAST_TIP_VIEW_ID = 134;
	public final static int TOAST_CLOSE_VIEW_ID = 135;

	/**
	 * Tag the overlay from getGiftProgressLayout and its tip text.
	 */
	public final static int RECYCLER_PROGRESS_VIEW_ID = 387;
	public final static int RECYCLER_PROGRESS_VIEW_TIP_VIEW_ID = 388;

	public final static int AD_WALL_RECYCLER_VIEW = 4096;
	public final static int EXCHANGE_GIFTS_RECYCLER_VIEW = 4097;

	public static FrameLayout getBaseBannerAdapterLayout(Context context,
			int wSide, int hSide) {

		// The rate 3.5 fixes the banner aspect ratio: the banner is hSide wide and hSide / 3.5
		// tall, so hSide 720 gives 720 by 205 after the int cast truncates 205.7.
		return getBannerLayout(context, wSide, hSide, 3.5F);
	}

	public static FrameLayout getBaseIconAdapterLayout(Context context,
			int wSide, int hSide) {

		// Same 3.5 ratio, applied to the coloured strip of an icon cell instead of a banner image.
		return getGameLayout(context, wSide, hSide, 3.5F);
	}

	/**
	 * Buy dialog: a transparent full-size frame holding a stretched background image with, drawn
	 * over it, a vertical column of top bar, scrolling message and BUY button. The caller fills
	 * the diamond and message texts by ID and attaches listeners to the free, close and buy IDs.
	 */
	public static FrameLayout getDialogLayout(Context context, int wSide,
			int hSide) {

		FrameLayout.LayoutParams frameLayout_LayoutParams = null;

		// Leaves hSide as the shorter of the two sides so the dialog fits in either orientation;
		// 720 wide by 1280 tall gives hSide 720, while 1280 by 720 keeps 720 as well.
		if (hSide >= wSide) {
			hSide = wSide;
		}

		FrameLayout dialogLayout = new FrameLayout(context);
		// The bare name LayoutParams in this class means LinearLayout.LayoutParams, through the
		// import at the top, even when the view receiving it is a FrameLayout.
		LayoutParams dialogLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialogLayoutParams.gravity = android.view.Gravity.CENTER;
		dialogLayout.setLayoutParams(dialogLayoutParams);
		dialogLayout.setBackgroundColor(Color.TRANSPARENT);

		ImageView backImage = new ImageView(context);
		// The background is 4/5 by 2/3 of the side and pushed down by side/15, while the content
		// column below is a 4/5 square; with side 720 that is 576 by 480 with a 48 top margin
		// against a 576 by 576 column.
		frameLayout_LayoutParams = new FrameLayout.LayoutParams(hSide * 4 / 5, hSide * 2
				/ 3);
		frameLayout_LayoutParams.setMargins(0, hSide / 15, 0, 0);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;
		backImage.setLayoutParams(frameLayout_LayoutParams);
		backImage.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/dialog_back_img.png"));
		backImage.setAdjustViewBounds(true);
		backImage.setScaleType(ScaleType.FIT_XY);

		LinearLayout dialogContentLayout = new LinearLayout(context);
		frameLayout_LayoutParams = new FrameLayout.LayoutParams(hSide * 4 / 5, hSide * 4
				/ 5);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;
		dialogContentLayout.setLayoutParams(frameLayout_LayoutParams);
		dialogContentLayout.setGravity(Gravity.CENTER);
		dialogContentLayout.setOrientation(LinearLayout.VERTICAL);
		// Padding side/40 on top and side/50 at the bottom, so 18 and 14 pixels for side 720.
		dialogContentLayout.setPadding(0, hSide / 40, 0, hSide / 50);

		LinearLayout dialogTop = new LinearLayout(context);
		LayoutParams l = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogTop.setLayoutParams(l);
		dialogTop.setOrientation(LinearLayout.HORIZONTAL);
		dialogTop.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/portrait_top_layout_back.png"));
		dialogTop.setPadding(0, hSide / 60, 0, hSide / 60);

		// The diamond pill takes weight 3 against the close column's weight 1, so with width 0
		// they split the top bar's free width 3 to 1.
		LinearLayout adwall_diamond_layout = new LinearLayout(context);
		// weight
		LinearLayout.LayoutParams ll = new LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.weight = 3;
		ll.setMargins(hSide / 25, 0, hSide / 25, 0);
		adwall_diamond_layout.setLayoutParams(ll);
		adwall_diamond_layout.setPadding(hSide / 40, 0, 0, 0);
		adwall_diamond_layout.setOrientation(LinearLayout.HORIZONTAL);
		adwall_diamond_layout
				.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
						context, "imgs/ui/adwall_diamond_background.png"));

		ImageView adwall_diamond_img = new ImageView(context);
		ll = new LayoutParams(hSide / 10, hSide / 10);
		ll.gravity = Gravity.CENTER_VERTICAL;
		adwall_diamond_img.setLayoutParams(ll);
		adwall_diamond_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/diamond_big_img.png"));
		adwall_diamond_img.setScaleType(ScaleType.FIT_CENTER);

		TextView adwall_diamond_text = new TextView(context);
		// No text is set here; the caller fills the diamond count through DIALOG_VIEW_DIAMOND_ID.
		adwall_diamond_text.setId(DIALOG_VIEW_DIAMOND_ID);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.weight = 1;
		adwall_diamond_text.setLayoutParams(ll);
		// Text sizes use COMPLEX_UNIT_PX, so they follow the side length in raw pixels rather than
		// the user's font scale; side 720 gives 40 pixels here.
		adwall_diamond_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 18);
		adwall_diamond_text.setTextColor(context.getResources().getColor(
				android.R.color.white));

		// The free control is a textless Button whose whole look is its asset background, a square
		// of side/10.
		Button adwall_add_img = new Button(context);
		adwall_add_img.setId(DIALOG_VIEW_FREE_ID);
		ll = new LayoutParams(hSide / 10, hSide / 10);
		adwall_add_img.setLayoutParams(ll);
		adwall_add_img.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/adwall_add_img.png"));

		adwall_diamond_layout.addView(adwall_diamond_img);
		adwall_diamond_layout.addView(adwall_diamond_text);
		adwall_diamond_layout.addView(adwall_add_img);

		LinearLayout close_layout = new LinearLayout(context);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.weight = 1;
		close_layout.setLayoutParams(ll);
		// Right gravity pushes the close image to the far end of its weighted column.
		close_layout.setGravity(Gravity.RIGHT);

		ImageView adwall_close_img = new ImageView(context);
		adwall_close_img.setId(DIALOG_VIEW_CLOSE_ID);
		ll = new LayoutParams(hSide / 10, hSide / 10);
		adwall_close_img.setLayoutParams(ll);
		adwall_close_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/adwall_close_img.png"));
		adwall_close_img.setScaleType(ScaleType.FIT_CENTER);
		close_layout.addView(adwall_close_img);

		dialogTop.addView(adwall_diamond_layout);
		dialogTop.addView(close_layout);

		// The ScrollView is the only weighted child of the column, so with height 0 it takes all
		// the height left over by the top bar and the button; the weight value 1.5 has no effect
		// unless another weighted sibling is added.
		ScrollView dialogMessageLayout = new ScrollView(context);
		// weight
		ll = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		ll.weight = 1.5f;
		ll.setMargins(hSide / 25, hSide / 50, hSide / 25, hSide / 50);
		dialogMessageLayout.setLayoutParams(ll);
		dialogMessageLayout.setBackgroundColor(Color.rgb(54, 91, 133));

		TextView dialogMessageDesc = new TextView(context);
		dialogMessageDesc.setId(DIALOG_VIEW_MESSAGE_ID);
		ll = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogMessageDesc.setLayoutParams(ll);
		dialogMessageDesc.setPadding(hSide / 40, hSide / 50, hSide / 40, 0);
		dialogMessageDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 20);
		dialogMessageDesc.setTextColor(context.getResources().getColor(
				android.R.color.white));
		// A 1.3 line-height multiplier with no extra spacing added.
		dialogMessageDesc.setLineSpacing(0, 1.3F);
		dialogMessageLayout.addView(dialogMessageDesc);

		Button dialogBuyButton = new Button(context);
		dialogBuyButton.setId(DIALOG_VIEW_BUY_ID);
		// Button is side/3 by side/8, so 240 by 90 for side 720, centred at the bottom with a
		// side/80 gap below.
		ll = new LayoutParams(hSide / 3, hSide / 8);
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		ll.setMargins(0, 0, 0, hSide / 80);
		dialogBuyButton.setLayoutParams(ll);
		dialogBuyButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/dialog_buy_button_back.png"));
		dialogBuyButton.setText("BUY");
		dialogBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 18);
		dialogBuyButton.setTextColor(context.getResources().getColor(
				android.R.color.white));

		// Add order sets drawing order in the FrameLayout: the background image goes in first so
		// the content column is drawn above it.
		dialogContentLayout.addView(dialogTop);
		dialogContentLayout.addView(dialogMessageLayout);
		dialogContentLayout.addView(dialogBuyButton);
		dialogLayout.addView(backImage);
		dialogLayout.addView(dialogContentLayout);
		return dialogLayout;
	}

	/**
	 * Redeem dialog in the same frame-and-column shape as getDialogLayout but wider and shorter:
	 * the top bar has no free button, the middle row holds the code input and a redeem button, the
	 * bottom holds the free-code button, and a hidden progress overlay is stacked on top last.
	 */
	public static FrameLayout getExchangeDialogLayout(Context context, int wSide,
			int hSide) {

		FrameLayout.LayoutParams frameLayout_LayoutParams = null;

		// Same clamp to the shorter side as getDialogLayout, so every fraction below works from
		// min(wSide, hSide).
		if (hSide >= wSide) {
			hSide = wSide;
		}

		FrameLayout dialogLayout = new FrameLayout(context);
		LayoutParams dialogLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialogLayoutParams.gravity = android.view.Gravity.CENTER;
		dialogLayout.setLayoutParams(dialogLayoutParams);
		dialogLayout.setBackgroundColor(Color.TRANSPARENT);

		ImageView backImage = new ImageView(context);
		// 19/20 wide by 1/2 tall, so 684 by 360 for side 720.
		frameLayout_LayoutParams = new FrameLayout.LayoutParams(hSide * 19 / 20, hSide * 1
				/ 2);
		frameLayout_LayoutParams.setMargins(0, hSide / 15, 0, 0);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;
		backImage.setLayoutParams(frameLayout_LayoutParams);
		backImage.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/dialog_back_img.png"));
		backImage.setAdjustViewBounds(true);
		backImage.setScaleType(ScaleType.FIT_XY);

		LinearLayout dialogContentLayout = new LinearLayout(context);
		frameLayout_LayoutParams = new FrameLayout.LayoutParams(hSide * 19 / 20, hSide * 4
				/ 5);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;
		dialogContentLayout.setLayoutParams(frameLayout_LayoutParams);
		dialogContentLayout.setGravity(Gravity.CENTER);
		dialogContentLayout.setOrientation(LinearLayout.VERTICAL);
		dialogContentLayout.setPadding(0, hSide / 40, 0, hSide / 50);

		LinearLayout dialogTop = new LinearLayout(context);
		LayoutParams l = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogTop.setLayoutParams(l);
		dialogTop.setOrientation(LinearLayout.HORIZONTAL);
		dialogTop.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/portrait_top_layout_back.png"));
		dialogTop.setPadding(0, hSide / 60, 0, hSide / 60);

		LinearLayout adwall_diamond_layout = new LinearLayout(context);
		// weight
		LinearLayout.LayoutParams ll = new LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.weight = 3;
		ll.setMargins(hSide / 25, 0, hSide / 25, 0);
		adwall_diamond_layout.setLayoutParams(ll);
		adwall_diamond_layout.setPadding(hSide / 40, 0, 0, 0);
		adwall_diamond_layout.setOrientation(LinearLayout.HORIZONTAL);
		adwall_diamond_layout
				.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
						context, "imgs/ui/adwall_diamond_background.png"));

		ImageView adwall_diamond_img = new ImageView(context);
		ll = new LayoutParams(hSide / 10, hSide / 10);
		ll.gravity = Gravity.CENTER_VERTICAL;
		adwall_diamond_img.setLayoutParams(ll);
		adwall_diamond_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/diamond_big_img.png"));
		adwall_diamond_img.setScaleType(ScaleType.FIT_CENTER);

		TextView adwall_diamond_text = new TextView(context);
		adwall_diamond_text.setId(DIALOG_VIEW_DIAMOND_ID);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.weight = 1;
		adwall_diamond_text.setLayoutParams(ll);
		adwall_diamond_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 18);
		adwall_diamond_text.setTextColor(context.getResources().getColor(
				android.R.color.white));

		adwall_diamond_layout.addView(adwall_diamond_img);
		adwall_diamond_layout.addView(adwall_diamond_text);

		LinearLayout close_layout = new LinearLayout(context);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.weight = 1;
		close_layout.setLayoutParams(ll);
		close_layout.setGravity(Gravity.RIGHT);

		ImageView adwall_close_img = new ImageView(context);
		adwall_close_img.setId(DIALOG_VIEW_CLOSE_ID);
		ll = new LayoutParams(hSide / 10, hSide / 10);
		adwall_close_img.setLayoutParams(ll);
		adwall_close_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/adwall_close_img.png"));
		adwall_close_img.setScaleType(ScaleType.FIT_CENTER);
		close_layout.addView(adwall_close_img);

		dialogTop.addView(adwall_diamond_layout);
		dialogTop.addView(close_layout);

		// The row is side/4 tall while its children are side/8, and centre gravity places them in
		// the middle of that height.
		LinearLayout exchangeCDKEY = new LinearLayout(context);
		ll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, hSide / 4);
		ll.setMargins(hSide / 25, hSide / 50, hSide / 25, hSide / 50);
		exchangeCDKEY.setLayoutParams(ll);
		exchangeCDKEY.setOrientation(LinearLayout.HORIZONTAL);
		exchangeCDKEY.setGravity(Gravity.CENTER);

		EditText inputCDKEY = new EditText(context);
		inputCDKEY.setId(EXCHANGE_VIEW_CDKEY_VIEW_ID);
		// Width 0 with weight 1 lets the input take whatever width the fixed side/4 redeem button
		// leaves in the row.
		ll = new LayoutParams(0, hSide / 8);
		ll.weight = 1;
		inputCDKEY.setLayoutParams(ll);
		inputCDKEY.setPadding(hSide / 80, hSide / 50, hSide / 80, hSide / 50);
		inputCDKEY.setHint("Enter the redemption code");
		inputCDKEY.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/dialog_edit_back.png"));
		inputCDKEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 20);
		inputCDKEY.setTextColor(context.getResources().getColor(
				android.R.color.white));
		// Single-line mode keeps the code on one line.
		inputCDKEY.setSingleLine();

		Button redeemButton = new Button(context);
		redeemButton.setId(EXCHANGE_VIEW_REDEEM_BUTTON_ID);
		ll = new LayoutParams(hSide * 1 / 4, hSide / 8);
		redeemButton.setLayoutParams(ll);
		redeemButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/dialog_redeem_back.png"));

		exchangeCDKEY.addView(inputCDKEY);
		exchangeCDKEY.addView(redeemButton);

		Button freeCodeButton = new Button(context);
		freeCodeButton.setId(EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
		ll = new LayoutParams(hSide * 9 / 16, hSide / 8);
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		ll.setMargins(0, 0, 0, hSide / 80);
		freeCodeButton.setLayoutParams(ll);
		freeCodeButton
				.setBackgroundDrawable(ImageUtil
						.getDrawableFromAssetsFile(context,
								"imgs/ui/dialog_free_code_back.png"));

		dialogContentLayout.addView(dialogTop);
		dialogContentLayout.addView(exchangeCDKEY);
		dialogContentLayout.addView(freeCodeButton);
		dialogLayout.addView(backImage);
		dialogLayout.addView(dialogContentLayout);

		// Added last, so the overlay is drawn above the whole dialog once made visible; it
		// receives the already-clamped hSide, and since it takes the minimum again the side it
		// uses is unchanged.
		dialogLayout.addView(getCDKEYProgressLayout(context, wSide, hSide));
		return dialogLayout;
	}

	/**
	 * Loading box: a spinner above a "Loading" label on black, centred through FrameLayout params,
	 * which suits a FrameLayout parent such as the one in getExchangeDialogLayout. It starts GONE
	 * and callers show it or change the label through the CDKEY IDs.
	 */
	public static LinearLayout getCDKEYProgressLayout(Context context, int wSide,
			int hSide) {

		int side = 0;

		// side becomes the smaller of the two lengths; padding side/15 is 48 pixels for side 720.
		if (hSide >= wSide) {
			side = wSide;
		} else {
			side = hSide;
		}

		FrameLayout.LayoutParams frameLayout_LayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;

		LinearLayout pLayout = new LinearLayout(context);
		pLayout.setPadding(side / 15, side / 15, side / 15, side / 15);
		pLayout.setId(CDKEY_PROGRESS_VIEW_ID);
		// GONE rather than INVISIBLE, so while hidden the box takes no space and cannot block
		// taps.
		pLayout.setVisibility(View.GONE);
		pLayout.setLayoutParams(frameLayout_LayoutParams);
		pLayout.setBackgroundColor(Color.BLACK);
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutParams aLayoutParams_wc = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_wc.gravity = Gravity.CENTER;

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setPadding(0, 0, 0, side / 30);
		progressBar.setLayoutParams(aLayoutParams_wc);

		aLayoutParams_wc = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_wc.gravity = Gravity.CENTER;

		TextView tipView = new TextView(context);
		tipView.setId(CDKEY_PROGRESS_VIEW_TIP_VIEW_ID);
		tipView.setLayoutParams(aLayoutParams_wc);
		tipView.setText("Loading");
		tipView.setTextColor(Color.WHITE);
		// Tip text is side/18 raw pixels, 40 for side 720.
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 18);

		pLayout.addView(progressBar);
		pLayout.addView(tipView);
		return pLayout;
	}

	/**
	 * Result dialog built without an outer frame: the vertical column itself carries the
	 * background image and is returned directly, full width and centred. Title and description are
	 * filled by the caller through the EXCHANGE_SUCCESS IDs, and the close, to-app and to-game
	 * controls are wired by ID.
	 */
	public static LinearLayout getExchangeResultDialogLayout(Context context,
			int wSide, int hSide) {

		FrameLayout.LayoutParams frameLayout_LayoutParams = null;

		// Clamped to the shorter side like the other dialogs.
		if (hSide >= wSide) {
			hSide = wSide;
		}

		LinearLayout dialogContentLayout = new LinearLayout(context);
		frameLayout_LayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;
		dialogContentLayout.setLayoutParams(frameLayout_LayoutParams);
		dialogContentLayout.setGravity(Gravity.CENTER);
		dialogContentLayout.setOrientation(LinearLayout.VERTICAL);
		dialogContentLayout.setPadding(0, 0, 0, hSide / 25);
		dialogContentLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/dialog_back_img.png"));

		LinearLayout dialogTop = new LinearLayout(context);
		LayoutParams l = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogTop.setLayoutParams(l);
		dialogTop.setOrientation(LinearLayout.HORIZONTAL);
		dialogTop.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/portrait_top_layout_back.png"));
		dialogTop.setPadding(0, hSide / 60, 0, hSide / 60);

		LinearLayout adwall_diamond_layout = new LinearLayout(context);
		// This pill wraps its content instead of taking a weight, so the close column, the only
		// weighted child of the top bar, gets all the remaining width.
		LinearLayout.LayoutParams ll = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setMargins(hSide / 25, 0, 0, 0);
		adwall_diamond_layout.setLayoutParams(ll);
		adwall_diamond_layout.setPadding(hSide / 40, 0, 0, 0);
		adwall_diamond_layout.setOrientation(LinearLayout.HORIZONTAL);
		adwall_diamond_layout
				.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context,
						"imgs/ui/adwall_diamond_background.png"));

		TextView adwall_diamond_text = new TextView(context);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.weight = 1;
		adwall_diamond_text.setLayoutParams(ll);
		adwall_diamond_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 18);
		adwall_diamond_text.setTextColor(context.getResources().getColor(
				android.R.color.white));
		// The header label is fixed text and carries no ID, so callers cannot reach it by lookup.
		adwall_diamond_text.setText("Tips");

		adwall_diamond_layout.addView(adwall_diamond_text);

		LinearLayout close_layout = new LinearLayout(context);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.weight = 2;
		close_layout.setLayoutParams(ll);
		close_layout.setGravity(Gravity.RIGHT);

		ImageView adwall_close_img = new ImageView(context);
		adwall_close_img.setId(EXCHANGE_SUCCESS_DIALOG_CLOSE_ID);
		ll = new LayoutParams(hSide / 10, hSide / 10);
		adwall_close_img.setLayoutParams(ll);
		adwall_close_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/adwall_close_img.png"));
		adwall_close_img.setScaleType(ScaleType.FIT_CENTER);
		close_layout.addView(adwall_close_img);

		dialogTop.addView(adwall_diamond_layout);
		dialogTop.addView(close_layout);

		LinearLayout exchangeInfo = new LinearLayout(context);
		ll = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inner panel with margins of side/25 and padding of side/30, so 28 and 24 pixels for side
		// 720.
		ll.setMargins(hSide / 25, hSide / 25, hSide / 25, hSide / 25);
		exchangeInfo.setLayoutParams(ll);
		exchangeInfo.setOrientation(LinearLayout.HORIZONTAL);
		exchangeInfo.setGravity(Gravity.CENTER);
		exchangeInfo.setBackgroundColor(Color.rgb(81, 117, 160));
		exchangeInfo
				.setPadding(hSide / 30, hSide / 30, hSide / 30, hSide / 30);

		LayoutParams giftItemIcon = new LayoutParams(hSide / 10, hSide / 10);
		giftItemIcon.rightMargin = hSide / 50;
		// Top gravity keeps the gift icon level with the title when the description wraps onto
		// extra lines.
		giftItemIcon.gravity = Gravity.TOP;
		ImageView giftItemImageView = new ImageView(context);
		giftItemImageView.setId(EXCHANGE_SUCCESS_DIALOG_GIFT_ID);
		giftItemImageView.setLayoutParams(giftItemIcon);
		giftItemImageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/exchange_gift.png"));

		LinearLayout.LayoutParams l1 = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout giftItemContent = new LinearLayout(context);
		giftItemContent.setLayoutParams(l1);
		giftItemContent.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams l2 = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView giftItemTitle = new TextView(context);
		giftItemTitle.setId(EXCHANGE_SUCCESS_DIALOG_TITLE_ID);
		giftItemTitle.setLayoutParams(l2);
		giftItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 18);
		giftItemTitle.setTextColor(Color.YELLOW);

		l2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView giftItemDesc = new TextView(context);
		giftItemDesc.setId(EXCHANGE_SUCCESS_DIALOG_DESC_ID);
		giftItemDesc.setLayoutParams(l2);
		giftItemDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 20);
		giftItemDesc.setTextColor(Color.WHITE);

		giftItemContent.addView(giftItemTitle);
		giftItemContent.addView(giftItemDesc);

		exchangeInfo.addView(giftItemImageView);
		exchangeInfo.addView(giftItemContent);

		LinearLayout.LayoutParams buttonLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Two buttons, each 3/8 by 1/8 of the side with side/50 between them; side 720 gives 270
		// by 90 each and about 28 pixels between, centred in the row.
		LayoutParams backToApp = new LayoutParams(hSide * 3 / 8, hSide / 8);
		backToApp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		backToApp.rightMargin = hSide / 50;
		Button backToAppButton = new Button(context);
		backToAppButton.setId(EXCHANGE_SUCCESS_DIALOG_TO_APP_ID);
		backToAppButton.setLayoutParams(backToApp);
		backToAppButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/go_to_app.png"));

		LayoutParams goBackGame = new LayoutParams(hSide * 3 / 8, hSide / 8);
		goBackGame.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		goBackGame.leftMargin = hSide / 50;
		Button goBackGameButton = new Button(context);
		goBackGameButton.setId(EXCHANGE_SUCCESS_DIALOG_TO_GAME_ID);
		goBackGameButton.setLayoutParams(goBackGame);
		goBackGameButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/go_to_game.png"));

		buttonLayout.addView(backToAppButton);
		buttonLayout.addView(goBackGameButton);

		dialogContentLayout.addView(dialogTop);
		dialogContentLayout.addView(exchangeInfo);
		dialogContentLayout.addView(buttonLayout);
		return dialogContentLayout;
	}

	/**
	 * Toast strip anchored to the bottom of a FrameLayout parent: message text, then a stretching
	 * icon column, then a red "X". It starts INVISIBLE, so it keeps its space in the layout while
	 * hidden, and callers show it and set the text through the TOAST IDs.
	 */
	public static LinearLayout getToastLayout(Context context, int wSide,
			int hSide) {

		// Clamped to the shorter side before any size is derived.
		if (hSide >= wSide) {
			hSide = wSide;
		}

		FrameLayout.LayoutParams aLayoutParams_fp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_fp.gravity = android.view.Gravity.BOTTOM;
		aLayoutParams_fp.topMargin = hSide / 30;

		LinearLayout tLayout = new LinearLayout(context);
		tLayout.setId(TOAST_VIEW_ID);
		tLayout.setVisibility(View.INVISIBLE);
		tLayout.setLayoutParams(aLayoutParams_fp);
		tLayout.setLayoutParams(aLayoutParams_fp);
		// Alpha 128 of 255 gives black at roughly half opacity.
		tLayout.setBackgroundColor(Color.argb(128, 0, 0, 0));
		tLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Width 0 with weight 1 makes the icon column absorb all spare width, which keeps the "X"
		// at the right edge while the icon sits just after the text.
		LinearLayout.LayoutParams aLayoutParams_lwW1f = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_lwW1f.weight = 1.0f;

		LinearLayout iLayout = new LinearLayout(context);
		iLayout.setGravity(Gravity.LEFT);
		iLayout.setLayoutParams(aLayoutParams_lwW1f);

		LinearLayout.LayoutParams aLayoutParams_lw = new LinearLayout.LayoutParams(
				hSide / 10, hSide / 10);

		ImageView iconView = new ImageView(context);
		iconView.setLayoutParams(aLayoutParams_lw);
		iconView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/exchange_gift.png"));

		iLayout.addView(iconView);

		LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;

		TextView tLayoutTip = new TextView(context);
		tLayoutTip.setId(TOAST_TIP_VIEW_ID);
		// Small asymmetric padding of side/150 on top and side/100 below, 4 and 7 pixels for side
		// 720.
		tLayoutTip.setPadding(hSide / 40, hSide / 150, 0, hSide / 100);
		tLayoutTip.setLayoutParams(aLayoutParams);
		tLayoutTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 20);
		tLayoutTip.setTextColor(Color.WHITE);

		aLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;

		TextView tLayoutClose = new TextView(context);
		tLayoutClose.setId(TOAST_CLOSE_VIEW_ID);
		tLayoutClose.setPadding(hSide / 30, hSide / 150, hSide / 30, hSide / 100);
		tLayoutClose.setLayoutParams(aLayoutParams);
		tLayoutClose.setText("X");
		// Fake bold thickens the glyphs through the Paint without switching to a bold typeface.
		tLayoutClose.getPaint().setFakeBoldText(true);
		tLayoutClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 20);
		tLayoutClose.setTextColor(Color.RED);

		tLayout.addView(tLayoutTip);
		tLayout.addView(iLayout);
		tLayout.addView(tLayoutClose);

		return tLayout;
	}

	/**
	 * Same spinner-and-label box as getCDKEYProgressLayout, but tagged with the RECYCLER IDs and
	 * with no background colour. It is also centred in a FrameLayout and starts GONE.
	 */
	public static LinearLayout getGiftProgressLayout(Context context, int wSide,
			int hSide) {

		int side = 0;

		// Uses the smaller side, as the CDKEY overlay does.
		if (hSide >= wSide) {
			side = wSide;
		} else {
			side = hSide;
		}

		FrameLayout.LayoutParams frameLayout_LayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayout_LayoutParams.gravity = android.view.Gravity.CENTER;

		LinearLayout pLayout = new LinearLayout(context);
		pLayout.setPadding(side / 15, side / 15, side / 15, side / 15);
		pLayout.setId(RECYCLER_PROGRESS_VIEW_ID);
		pLayout.setVisibility(View.GONE);
		pLayout.setLayoutParams(frameLayout_LayoutParams);
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutParams aLayoutParams_wc = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_wc.gravity = Gravity.CENTER;

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setPadding(0, 0, 0, side / 30);
		progressBar.setLayoutParams(aLayoutParams_wc);

		aLayoutParams_wc = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_wc.gravity = Gravity.CENTER;

		TextView tipView = new TextView(context);
		tipView.setId(RECYCLER_PROGRESS_VIEW_TIP_VIEW_ID);
		tipView.setLayoutParams(aLayoutParams_wc);
		tipView.setText("Loading");
		tipView.setTextColor(Color.WHITE);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 18);

		pLayout.addView(progressBar);
		pLayout.addView(tipView);
		return pLayout;
	}

	/**
	 * One row for a gift list. Unlike the dialogs it sizes from the longer side, and its root
	 * carries AbsListView.LayoutParams, the type ListView and GridView expect for their item
	 * views. The caller fills title, date and description and can swap the status image, all by
	 * ID.
	 */
	public static FrameLayout getExchangeGiftItemView(Context context, int wSide,
			int hSide) {

		// sizes follow the longer side
		if (wSide > hSide) {
			hSide = wSide;
		}

		FrameLayout fLayout = new FrameLayout(context);
		AbsListView.LayoutParams fLayoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fLayout.setLayoutParams(fLayoutParams);
		// With a longer side of 1280 this is 5 pixels left and right and 11 at the bottom, the gap
		// between rows.
		fLayout.setPadding(hSide / 250, 0, hSide / 250, hSide / 110);

		FrameLayout.LayoutParams fLayoutParams_Wh = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout lLayout = new LinearLayout(context);
		lLayout.setId(EXCHANGE_GIFT_ITEM_LAYOUT_ID);

		lLayout.setPadding(hSide / 100, hSide / 100, hSide / 100, hSide / 100);
		// A nine-patch background stretches only its marked regions, so the row can grow to any
		// height without distorting the corners.
		lLayout.setBackgroundDrawable(ImageUtil.getNinePatchDrawable(context,
				"imgs/ui/exchange_gift_grey_back.9.png"));
		lLayout.setOrientation(LinearLayout.HORIZONTAL);
		lLayout.setLayoutParams(fLayoutParams_Wh);

		LinearLayout.LayoutParams aLayoutParams_lw = new LinearLayout.LayoutParams(
				hSide / 15, hSide / 15);

		ImageView iconView = new ImageView(context);
		iconView.setLayoutParams(aLayoutParams_lw);
		iconView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/exchange_gift.png"));

		LinearLayout.LayoutParams aLayoutParams_lwW1f = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_lwW1f.weight = 1.0f;

		LinearLayout dLayout = new LinearLayout(context);
		dLayout.setPadding(hSide / 100, 0, 0, 0);
		dLayout.setOrientation(LinearLayout.VERTICAL);
		dLayout.setLayoutParams(aLayoutParams_lwW1f);

		// The three text views get no explicit params, so addView gives them the default
		// wrap-content params of the vertical column; sizes are side/30, /45 and /35, that is 42,
		// 28 and 36 pixels for side 1280.
		TextView tLayoutTitle = new TextView(context);
		tLayoutTitle.setId(EXCHANGE_GIFT_ITEM_TITLE_ID);
		tLayoutTitle.setTextColor(Color.YELLOW);
		tLayoutTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 30);

		TextView tLayoutDate = new TextView(context);
		tLayoutDate.setId(EXCHANGE_GIFT_ITEM_DATE_ID);
		tLayoutDate.setTextColor(Color.WHITE);
		tLayoutDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 45);

		TextView tLayoutDesc = new TextView(context);
		tLayoutDesc.setId(EXCHANGE_GIFT_ITEM_DESC_ID);
		tLayoutDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 35);
		tLayoutDesc.setTextColor(Color.WHITE);

		dLayout.addView(tLayoutTitle);
		dLayout.addView(tLayoutDate);
		dLayout.addView(tLayoutDesc);

		aLayoutParams_lw = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_lw.gravity = android.view.Gravity.BOTTOM
				| android.view.Gravity.RIGHT;

		TextView tLayoutError = new TextView(context);
		tLayoutError.setVisibility(View.GONE);
		tLayoutError.setLayoutParams(aLayoutParams_lw);
		tLayoutError.setTextColor(Color.YELLOW);
		tLayoutError.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 30);

		aLayoutParams_lw = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		aLayoutParams_lw.gravity = android.view.Gravity.CENTER_VERTICAL;

		LinearLayout aLayout = new LinearLayout(context);
		aLayout.setPadding(0, 0, hSide / 200, 0);
		aLayout.setGravity(Gravity.RIGHT);
		aLayout.setLayoutParams(aLayoutParams_lw);

		LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(
				hSide / 10, hSide / 20);

		ImageView iLayout = new ImageView(context);
		// The status image is 2:1 (side/10 by side/20) and its ID lets the caller change the
		// picture for each row's state.
		iLayout.setId(EXCHANGE_GIFT_ITEM_STATUS_TIP);
		iLayout.setLayoutParams(iLayoutParams);
		iLayout.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/exchange_get_icon.png"));

		aLayout.addView(iLayout);

		lLayout.addView(iconView);
		lLayout.addView(dLayout);
		lLayout.addView(aLayout);
		fLayout.addView(lLayout);
		return fLayout;
	}

	/**
	 * Bottom row of a code input group and a more-gift button. No clamping happens here: the code
	 * group scales with wSide and the more-gift button with hSide, so swapping the two arguments
	 * changes the proportions.
	 */
	public static LinearLayout getExchangeHBottomLayout(Context context,
			int wSide, int hSide) {

		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(wSide / 20, 0, wSide / 20, 0);

		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setLayoutParams(bottomParams);

		LinearLayout exchangeCDKEY = new LinearLayout(context);
		// The group is wSide/6 tall while its children are wSide/8, centred vertically, and
		// wSide/8 of right margin separates it from the more-gift button; wSide 1280 gives 213,
		// 160 and 160 pixels.
		LinearLayout.LayoutParams ll = new LayoutParams(0, wSide / 6);
		ll.weight = 1;
		ll.rightMargin = wSide / 8;
		exchangeCDKEY.setLayoutParams(ll);
		exchangeCDKEY.setOrientation(LinearLayout.HORIZONTAL);
		exchangeCDKEY.setGravity(Gravity.CENTER);

		EditText inputCDKEY = new EditText(context);
		inputCDKEY.setId(EXCHANGE_VIEW_CDKEY_VIEW_ID);
		ll = new LayoutParams(0, wSide / 8);
		ll.weight = 1;
		inputCDKEY.setLayoutParams(ll);
		inputCDKEY.setPadding(wSide / 80, 0, wSide / 80, 0);
		inputCDKEY.setHint("Enter the redemption code");
		inputCDKEY.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/dialog_edit_back.png"));
		inputCDKEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSide / 20);
		inputCDKEY.setTextColor(context.getResources().getColor(
				android.R.color.white));
		inputCDKEY.setSingleLine();

		Button redeemButton = new Button(context);
		redeemButton.setId(EXCHANGE_VIEW_REDEEM_BUTTON_ID);
		redeemButton.setLayoutParams(new LayoutParams(wSide * 1 / 4, wSide / 8));
		redeemButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/dialog_redeem_back.png"));

		exchangeCDKEY.addView(inputCDKEY);
		exchangeCDKEY.addView(redeemButton);

		Button moreGiftButton = new Button(context);
		moreGiftButton.setId(EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
		// hSide/3 by hSide/15, so 240 by 48 for hSide 720.
		ll = new LayoutParams(hSide / 3, hSide / 15);
		ll.gravity = Gravity.CENTER;
		moreGiftButton.setLayoutParams(ll);
		moreGiftButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/exchange_more_gift_button.png"));

		bottomLayout.addView(exchangeCDKEY);
		bottomLayout.addView(moreGiftButton);
		return bottomLayout;
	}

	/**
	 * Standalone more-gift button sized from the longer side: 720 and 1280 give 426 by 85 with
	 * 16-pixel margins above and below, centred in a vertical LinearLayout parent.
	 */
	public static Button getExchangeMoreGiftButton(Context context, int wSide,
			int hSide) {

		if (hSide > wSide) {
			wSide = hSide;
		}

		Button moreGiftButton = new Button(context);
		moreGiftButton.setId(EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
		LinearLayout.LayoutParams ll = new LayoutParams(wSide / 3, wSide / 15);
		ll.gravity = Gravity.CENTER;
		ll.setMargins(0, wSide / 80, 0, wSide / 80);
		moreGiftButton.setLayoutParams(ll);
		moreGiftButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/exchange_more_gift_button.png"));
		return moreGiftButton;
	}

	/**
	 * Header with a stretched strip of longer-side/9 height behind a row holding the host app's
	 * icon, its name over a diamond pill, and a close image. The root uses LinearLayout params, so
	 * it is meant to be stacked inside a LinearLayout.
	 */
	public static FrameLayout getExchangeTopLayout(Context context, int wSide,
			int hSide) {

		if (hSide > wSide) {
			wSide = hSide;
		}

		FrameLayout layout = new FrameLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ImageView backImage = new ImageView(context);
		backImage.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, wSide / 9));
		backImage.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/portrait_top_layout_back.png"));
		backImage.setScaleType(ScaleType.FIT_XY);

		// Looks up this app's own ApplicationInfo by its package name. On NameNotFoundException
		// the trace is printed and appInfo stays null; the null checks below then leave the icon
		// and name empty while the rest of the header still builds.
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo appInfo = null;
		try {
			appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams iconParams = new LayoutParams(wSide / 13,
				wSide / 13);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		ImageView appIcon = new ImageView(context);
		if (appInfo != null) {
			appIcon.setImageDrawable(appInfo.loadIcon(packageManager));
		}
		appIcon.setLayoutParams(iconParams);
		appIcon.setScaleType(ScaleType.FIT_XY);

		LinearLayout.LayoutParams infoParams = new LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(wSide / 250, 0, wSide / 250, 0);
		infoParams.weight = 1.0f;
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setLayoutParams(infoParams);

		TextView appName = new TextView(context);
		if (appInfo != null) {
			appName.setText(appInfo.loadLabel(packageManager));
		}
		// Ellipsizing at the end on a single line keeps a long app label from growing the info
		// column.
		appName.setEllipsize(TextUtils.TruncateAt.END);
		appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSide / 30);
		appName.setSingleLine(true);
		appName.setTextColor(Color.BLACK);

		LinearLayout adwall_diamond_layout = new LinearLayout(context);
		// The diamond pill has a fixed width of 3/10 of the longer side, 384 pixels for 1280.
		adwall_diamond_layout.setLayoutParams(new LayoutParams(wSide * 3 / 10,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		adwall_diamond_layout.setPadding(wSide / 50, 0, 0, 0);
		adwall_diamond_layout.setOrientation(LinearLayout.HORIZONTAL);
		adwall_diamond_layout
				.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
						context, "imgs/ui/adwall_diamond_background.png"));

		ImageView adwall_diamond_img = new ImageView(context);
		LinearLayout.LayoutParams ll = new LayoutParams(wSide / 20, wSide / 20);
		ll.gravity = Gravity.CENTER_VERTICAL;
		adwall_diamond_img.setLayoutParams(ll);
		adwall_diamond_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/diamond_big_img.png"));
		adwall_diamond_img.setScaleType(ScaleType.FIT_CENTER);

		TextView adwall_diamond_text = new TextView(context);
		// This count view uses the same ID as the buy dialog's count view, so the same caller code
		// can update either one.
		adwall_diamond_text.setId(DIALOG_VIEW_DIAMOND_ID);
		ll = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.weight = 1;
		adwall_diamond_text.setLayoutParams(ll);
		adwall_diamond_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSide / 32);
		adwall_diamond_text.setTextColor(Color.WHITE);

		adwall_diamond_layout.addView(adwall_diamond_img);
		adwall_diamond_layout.addView(adwall_diamond_text);

		infoLayout.addView(appName);
		infoLayout.addView(adwall_diamond_layout);

		LinearLayout close_layout = new LinearLayout(context);
		close_layout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		close_layout.setGravity(Gravity.RIGHT);

		ImageView adwall_close_img = new ImageView(context);
		adwall_close_img.setId(DIALOG_VIEW_CLOSE_ID);
		adwall_close_img.setLayoutParams(new LayoutParams(wSide / 15, wSide / 15));
		adwall_close_img.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/adwall_close_img.png"));
		adwall_close_img.setScaleType(ScaleType.FIT_CENTER);
		close_layout.addView(adwall_close_img);

		contentLayout.addView(appIcon);
		contentLayout.addView(infoLayout);
		contentLayout.addView(close_layout);

		layout.addView(backImage);
		layout.addView(contentLayout);
		return layout;
	}

	/**
	 * Titled redeem block: a label over an input-and-button row. The container height is wSide/8
	 * while the horizontal margins use hSide/25, with no clamping, so the order of the arguments
	 * matters.
	 */
	public static LinearLayout getExchangeVRedeemView(Context context,
			int wSide, int hSide) {

		LinearLayout.LayoutParams redeemParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, wSide / 8);
		redeemParams.setMargins(hSide / 25, wSide / 50, hSide / 25, 0);

		LinearLayout redeemLayout = new LinearLayout(context);
		redeemLayout.setOrientation(LinearLayout.VERTICAL);
		redeemLayout.setLayoutParams(redeemParams);

		TextView redeemTitle = new TextView(context);
		redeemTitle.setTextColor(Color.BLACK);
		redeemTitle.setSingleLine(true);
		redeemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSide / 30);
		redeemTitle.setText("Enter the redemption code");

		LinearLayout exchangeCDKEY = new LinearLayout(context);
		exchangeCDKEY.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		exchangeCDKEY.setOrientation(LinearLayout.HORIZONTAL);
		exchangeCDKEY.setGravity(Gravity.CENTER);

		EditText inputCDKEY = new EditText(context);
		inputCDKEY.setId(EXCHANGE_VIEW_CDKEY_VIEW_ID);
		// The input is hSide/8 tall and takes the width left over by the hSide/4 by hSide/8 redeem
		// button.
		LinearLayout.LayoutParams ll = new LayoutParams(0, hSide / 8);
		ll.weight = 1;
		inputCDKEY.setLayoutParams(ll);
		inputCDKEY.setPadding(hSide / 80, hSide / 50, hSide / 80, hSide / 50);
		inputCDKEY.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context,
				"imgs/ui/dialog_edit_back.png"));
		inputCDKEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, hSide / 20);
		inputCDKEY.setTextColor(Color.WHITE);
		inputCDKEY.setSingleLine();

		Button redeemButton = new Button(context);
		redeemButton.setId(EXCHANGE_VIEW_REDEEM_BUTTON_ID);
		redeemButton.setLayoutParams(new LayoutParams(hSide * 1 / 4, hSide / 8));
		redeemButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
				context, "imgs/ui/dialog_redeem_back.png"));

		exchangeCDKEY.addView(inputCDKEY);
		exchangeCDKEY.addView(redeemButton);

		redeemLayout.addView(redeemTitle);
		redeemLayout.addView(exchangeCDKEY);
		return redeemLayout;
	}

    //banner layout
    protected static FrameLayout getBannerLayout(Context context, int wSide, int hSide, float rate) {

        // Ad-wall banner cell: a banner image centred in a RelativeLayout, with a "free" tag
        // aligned to its top-left corner and a square price badge aligned to its bottom-right.
        // Both branches give the banner the same hSide by hSide/rate size and differ only in the
        // tag, padding and price fractions.
        FrameLayout fLayout = new FrameLayout(context);
        AbsListView.LayoutParams fLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayout.setLayoutParams(fLayoutParams);
        // Bottom padding of longer-side/80 separates adjacent cells, 16 pixels for a longer side
        // of 1280.
        fLayout.setPadding(0, 0, 0, (hSide > wSide ? hSide : wSide) / 80);

        RelativeLayout rLayout = new RelativeLayout(context);
        rLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView bannerView = new ImageView(context);
        ImageView freeView = new ImageView(context);
        // IDs are set before the rules that name AD_WALL_BANNER_IMAGE_VIEW_ID; RelativeLayout
        // resolves ALIGN_* rules by sibling ID, and without this ID the tag and badge would lose
        // their anchor.
        bannerView.setId(AD_WALL_BANNER_IMAGE_VIEW_ID);
        freeView.setId(AD_WALL_FREE_VIEW_ID);

      LinearLayout priceLayout;
        RelativeLayout.LayoutParams rLayoutParams;

        int padding, price;

      // Portrait branch (hSide greater): for hSide 1280 the tag is 153 square, padding 12 and
      // badge 179. The else branch for hSide 720 gives a 90 tag, padding 34 (13680/400) and badge
      // 105 (13680/130).
      if (hSide > wSide) {

    rLayoutParams = new RelativeLayout.LayoutParams(hSide, (int) (hSide / rate));
    rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    bannerView.setLayoutParams(rLayoutParams);
    bannerView.setAdjustViewBounds(true);
    bannerView.setScaleType(ScaleType.FIT_XY);

    rLayoutParams = new RelativeLayout.LayoutParams(hSide * 3 / 25, hSide * 3 / 25);
    rLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, AD_WALL_BANNER_IMAGE_VIEW_ID);
    rLayoutParams.addRule(RelativeLayout.ALIGN_TOP, AD_WALL_BANNER_IMAGE_VIEW_ID);
    freeView.setLayoutParams(rLayoutParams);
    freeView.setAdjustViewBounds(true);
    freeView.setScaleType(ImageView.ScaleType.FIT_XY);
    freeView.setImageBitmap(ImageUtil.getImageFromAssetsFile(context, "imgs/ui/free.png", hSide));

          padding = hSide * 1 / 100;
          price = hSide * 14 / 100;

      } else {

    rLayoutParams = new RelativeLayout.LayoutParams(hSide, (int) (hSide / rate));
    rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    bannerView.setLayoutParams(rLayoutParams);
    bannerView.setAdjustViewBounds(true);
    bannerView.setScaleType(ScaleType.FIT_XY);

    rLayoutParams = new RelativeLayout.LayoutParams(hSide * 1 / 8, hSide * 1 / 8);
    rLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, AD_WALL_BANNER_IMAGE_VIEW_ID);
    rLayoutParams.addRule(RelativeLayout.ALIGN_TOP, AD_WALL_BANNER_IMAGE_VIEW_ID);
    freeView.setLayoutParams(rLayoutParams);
    freeView.setAdjustViewBounds(true);
    freeView.setScaleType(ImageView.ScaleType.FIT_XY);
    freeView.setImageBitmap(ImageUtil.getImageFromAssetsFile(context, "imgs/ui/free.png", hSide));

          padding = hSide * 19 / 400;
          price = hSide * 19 / 130;
      }

        // The badge is a price-by-price square with padding on all four sides, aligned to the
        // banner's right and bottom edges so it sits inside the lower-right corner.
        priceLayout =
                getPriceLayout(context, price);
        rLayoutParams = new RelativeLayout.LayoutParams(price, price);
    rLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, AD_WALL_BANNER_IMAGE_VIEW_ID);
    rLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, AD_WALL_BANNER_IMAGE_VIEW_ID);
    rLayoutParams.setMargins(padding, padding, padding, padding);
    priceLayout.setLayoutParams(rLayoutParams);

        // Banner first, then tag and badge, so both overlays are drawn above the image.
        rLayout.addView(bannerView);
        rLayout.addView(freeView);
        rLayout.addView(priceLayout);

        fLayout.addView(rLayout);
        return fLayout;
    }

    //icon layout
    protected static FrameLayout getGameLayout(Context context, int wSide, int hSide, float rate) {

        // Ad-wall icon cell: in place of a banner image, a coloured horizontal strip of hSide by
        // hSide/rate holds an app icon and a title-and-description column. The free tag and price
        // badge are FrameLayout siblings placed by gravity at the top-left and bottom-right of the
        // cell, not aligned to the strip.
        FrameLayout fLayout = new FrameLayout(context);
        AbsListView.LayoutParams fLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayout.setLayoutParams(fLayoutParams);
        fLayout.setPadding(0, 0, 0, (hSide > wSide ? hSide : wSide) / 80);

        LinearLayout lLayout = new LinearLayout(context);
        lLayout.setBackgroundColor(Color.rgb(54, 91, 133));

        ImageView freeView = new ImageView(context);

        freeView.setId(AD_WALL_FREE_VIEW_ID);

        int price;
        int padding, hp;

        // Same fractions as getBannerLayout: 3/25, 1/100 and 14/100 when hSide is greater, else
        // 1/8, 19/400 and 19/130.
        if (hSide > wSide) {

    FrameLayout.LayoutParams fwh = new FrameLayout.LayoutParams(hSide, (int) (hSide / rate));
    fwh.gravity = android.view.Gravity.CENTER;
    lLayout.setLayoutParams(fwh);
    lLayout.setOrientation(LinearLayout.HORIZONTAL);

    FrameLayout.LayoutParams freeParams = new FrameLayout.LayoutParams(hSide * 3 / 25, hSide * 3 / 25);
    freeParams.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
    freeView.setLayoutParams(freeParams);
    freeView.setAdjustViewBounds(true);
    freeView.setScaleType(ImageView.ScaleType.FIT_XY);
    freeView.setImageBitmap(ImageUtil.getImageFromAssetsFile(context, "imgs/ui/free.png", hSide));

          padding = hSide * 1 / 100;
          price = hSide * 14 / 100;

      } else {

    FrameLayout.LayoutParams fwh = new FrameLayout.LayoutParams(hSide, (int) (hSide / rate));
    fwh.gravity = android.view.Gravity.CENTER;
    lLayout.setLayoutParams(fwh);
    lLayout.setOrientation(LinearLayout.HORIZONTAL);

    FrameLayout.LayoutParams freeParams = new FrameLayout.LayoutParams(hSide * 1 / 8, hSide * 1 / 8);
    freeParams.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
    freeView.setLayoutParams(freeParams);
    freeView.setAdjustViewBounds(true);
    freeView.setScaleType(ImageView.ScaleType.FIT_XY);
    freeView.setImageBitmap(ImageUtil.getImageFromAssetsFile(context, "imgs/ui/free.png", hSide));

          padding = hSide * 19 / 400;
          price = hSide * 19 / 130;
      }

        ImageView iconView = new ImageView(context);
        iconView.setId(AD_WALL_ICON_IMAGE_VIEW_ID);

      // Icon side is wSide/5 in portrait and hSide/7 otherwise; 720 by 1280 gives 144 in a
      // 365-high strip, and 1280 by 720 gives 102 in a 205-high strip.
      if (hSide > wSide) {
          hp = wSide / 5;
      } else {
          hp = hSide / 7;
      }

      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(hp, hp);
    iconParams.gravity = android.view.Gravity.CENTER_VERTICAL;
    // The icon's left margin uses the longer side divided by 80.
    if (wSide > hSide) {
        iconParams.leftMargin = wSide / 80;
    } else {
        iconParams.leftMargin = hSide / 80;
    }
    iconView.setLayoutParams(iconParams);
    iconView.setScaleType(ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);

        LinearLayout dLayout = new LinearLayout(context);
        LinearLayout.LayoutParams dLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    dLayoutParams.weight = 1.0f;
    // Width 0 and weight 1 let the text column fill the strip after the icon, but its left margin
    // always uses wSide/80 whatever the orientation.
    dLayoutParams.leftMargin = wSide / 80;
    dLayoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;
    dLayout.setLayoutParams(dLayoutParams);
    dLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tLayout = new TextView(context);
        tLayout.setId(AD_WALL_ICON_GAME_TITLE);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    tLayout.setLayoutParams(titleParams);
    // Title and description both take their size from the badge: price/3 gives 59 pixels for price
    // 179 and 35 for price 105; single-line mode keeps each to one row.
    tLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, price / 3);
        tLayout.setTextColor(context.getResources().getColor(android.R.color.white));
        tLayout.setSingleLine(true);

        TextView dLayout_desc = new TextView(context);
        dLayout_desc.setId(AD_WALL_ICON_GAME_DESC);
    LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    dLayout_desc.setLayoutParams(descParams);
    dLayout_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, price / 3);
        dLayout_desc.setTextColor(context.getResources().getColor(android.R.color.white));
        dLayout_desc.setSingleLine(true);

        dLayout.addView(tLayout);
        dLayout.addView(dLayout_desc);

        LinearLayout priceLayout =
                getPriceLayout(context, price);
    FrameLayout.LayoutParams priceParams = new FrameLayout.LayoutParams(price, price);
    priceParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
    priceParams.setMargins(padding, padding, padding, padding);
    priceLayout.setLayoutParams(priceParams);

        // Frame children go strip, tag, badge, so the tag and badge are drawn over the strip.
        lLayout.addView(iconView);
        lLayout.addView(dLayout);

        fLayout.addView(lLayout);
        fLayout.addView(freeView);
        fLayout.addView(priceLayout);
        return fLayout;
    }

    /**
     * Price badge for a given side: a type image of side by side/3 above a row of a diamond icon
     * and the price text, on an asset background. It sets no layout params of its own, so each
     * caller assigns a square of this side. For side 105 the top padding is 10, the type image 105
     * by 35, the diamond 49 and the text 35 pixels, a stack of 94 that fits in 105.
     */
    protected static LinearLayout getPriceLayout(Context context, int side) {

        LinearLayout rl_view = new LinearLayout(context);
        rl_view.setId(AD_WALL_PRICE_VIEW_ID);
        rl_view.setOrientation(LinearLayout.VERTICAL);
        rl_view.setGravity(Gravity.CENTER);
        rl_view.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/adwall_price_background.png"));
        rl_view.setPadding(0, side / 10, 0, 0);

        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(side, side / 3);
        ImageView ll_top = new ImageView(context);
        // The type image gets no picture here; callers set it through AD_WALL_PRICE_TYPE_VIEW_ID.
        ll_top.setId(AD_WALL_PRICE_TYPE_VIEW_ID);
        ll_top.setLayoutParams(ll_params);
        ll_top.setAdjustViewBounds(true);
        ll_top.setScaleType(ScaleType.FIT_CENTER);

        ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_bottom = new LinearLayout(context);
        ll_bottom.setLayoutParams(ll_params);
        ll_bottom.setOrientation(LinearLayout.HORIZONTAL);
        ll_bottom.setGravity(Gravity.CENTER);

        ll_params = new LinearLayout.LayoutParams(side * 7 / 15, side * 7 / 15);
        ImageView image_view = new ImageView(context);
        image_view.setLayoutParams(ll_params);
        image_view.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/diamond_big_img.png"));
        image_view.setAdjustViewBounds(true);
        image_view.setScaleType(ScaleType.FIT_CENTER);

        LinearLayout.LayoutParams text_params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView price_view = new TextView(context);
        // The price text is also left empty for the caller, at side/3 raw pixels.
        price_view.setId(AD_WALL_PRICE_DIAMON_PRICE_ID);
        price_view.setLayoutParams(text_params);
        price_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 3);
        price_view.setTextColor(context.getResources().getColor(android.R.color.white));

        ll_bottom.addView(image_view);
        ll_bottom.addView(price_view);

        rl_view.addView(ll_top);
        rl_view.addView(ll_bottom);

        return rl_view;
    }

    /**
     * Text block pinned to the top centre of a FrameLayout parent, sized from the longer side: a
     * white description over a yellow heading flanked by two diamond images.
     */
    protected static LinearLayout getTextLayout(Context context, int wSize, int hSize) {

        if (hSize > wSize) wSize = hSize;

        LinearLayout layout = new LinearLayout(context);
        layout.setId(AD_WALL_TEXT_LAYOUT_ID);

        FrameLayout.LayoutParams layoutParams_mm = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_mm.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(layoutParams_mm);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView desc = new TextView(context);
        desc.setId(AD_WALL_PRICE_DESC_ID);
        descParams.setMargins(wSize / 80, 0, wSize / 80, 0);
        desc.setLayoutParams(descParams);

        desc.setText("Hello , just for test!"
                + " Hello , just for test! Hello , just for test! Hello , just for test! Hello , just for test!");
        // Text size is longer-side/35, so 36 pixels for 1280.
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSize / 35);
        desc.setTextColor(context.getResources().getColor(android.R.color.white));


        // get top layout
        LinearLayout top = new LinearLayout(context);
        top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        top.setGravity(Gravity.CENTER);
        top.setOrientation(LinearLayout.HORIZONTAL);

        ImageView diamond_left = new ImageView(context);
        ImageView diamond_right = new ImageView(context);
        // One LayoutParams object serves both diamond views, so any later change to it resizes
        // both at once.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(wSize / 20, wSize / 20);
        diamond_left.setLayoutParams(l);
        diamond_right.setLayoutParams(l);

        // The bitmap is loaded once and shared by both image views; it is given the caller's
        // hSize, not the enlarged wSize used for the other sizes.
        Bitmap diamondBitmap = ImageUtil.getImageFromAssetsFile(context, "imgs/ui/diamond_big_img.png", hSize);
        diamond_left.setImageBitmap(diamondBitmap);
        diamond_right.setImageBitmap(diamondBitmap);

        TextView top_text = new TextView(context);
        l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        l.setMargins(wSize / 100, 0, wSize / 100, 0);
        top_text.setLayoutParams(l);
        top_text.setText("Do The Following Tasks Earn Coins!");
        top_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSize / 40);
        top_text.setTextColor(Color.YELLOW);

        top.addView(diamond_left);
        top.addView(top_text);
        top.addView(diamond_right);

        layout.addView(desc);
        layout.addView(top);
        return layout;
    }

    /**
     * Bottom strip on a blue background holding one centred buy button sized from the longer side:
     * 2/12 by 1/12, so 213 by 106 for 1280.
     */
    protected static LinearLayout getBuyButtonLayout(Context context,
                                                     int wSide, int hSide) {

        int side = 0;

        if (hSide > wSide) {
            side = hSide;
        } else {
            side = wSide;
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setId(AD_WALL_BUY_BUTTON_LAYOUT);

        FrameLayout.LayoutParams layoutParams_mm = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_mm.gravity = Gravity.BOTTOM;
        layout.setLayoutParams(layoutParams_mm);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(36, 154, 251));

        Button buyButton = new Button(context);
        buyButton.setId(AD_WALL_BUY_BUTTON_ID);

        buyButton.setLayoutParams(new LinearLayout.LayoutParams(side * 2 / 12,
                side * 1 / 12));
        buyButton
                .setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context,
                        "imgs/ui/adwall_buy_button.png"));

        layout.addView(buyButton);
        return layout;
    }

    /**
     * Header built from the longer side: a background strip longer/12 tall under a row of a
     * diamond pill (icon, "x", count, hidden add image), a buy column with weight 2 and a close
     * column with weight 1. The pill is a fixed 3/10 of the side, and whatever width remains is
     * split 2 to 1 between buy and close.
     */
    protected static FrameLayout getTopLayout(Context context, int wSize, int hSize) {

        if (hSize > wSize) {
            wSize = hSize;
        }

        FrameLayout layout = new FrameLayout(context);
        LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(aLayoutParams);

        ImageView backImage = new ImageView(context);
        // Only the background image has a fixed height, 106 pixels for 1280; the row on top wraps
        // its content and is centred vertically in the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wSize / 12);
        backImage.setLayoutParams(lp);
        backImage.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/portrait_top_layout_back.png"));
        backImage.setScaleType(ScaleType.FIT_XY);

        LinearLayout rowLayout = new LinearLayout(context);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout diamondLayout = new LinearLayout(context);
        LinearLayout.LayoutParams diamondLayoutParams = new LinearLayout.LayoutParams(wSize * 3 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        diamondLayoutParams.setMargins(wSize / 100, 0, 0, 0);
        diamondLayout.setLayoutParams(diamondLayoutParams);
        diamondLayout.setPadding(wSize / 80, 0, 0, 0);
        diamondLayout.setOrientation(LinearLayout.HORIZONTAL);
        diamondLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/adwall_diamond_background.png"));

        ImageView diamond = new ImageView(context);
        LinearLayout.LayoutParams diamondParams = new LinearLayout.LayoutParams(wSize / 15, wSize / 15);
        diamondParams.gravity = Gravity.CENTER_VERTICAL;
        diamond.setLayoutParams(diamondParams);
        diamond.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/diamond_big_img.png"));
        diamond.setScaleType(ScaleType.FIT_CENTER);

        ImageView add = new ImageView(context);
        add.setId(AD_WALL_VIEW_ADD_ID);
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(wSize / 16, wSize / 16);
        addParams.gravity = Gravity.CENTER_VERTICAL;
        add.setLayoutParams(addParams);
        add.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/adwall_add_img.png"));
        // Starts GONE so it takes no room in the pill until a caller shows it through
        // AD_WALL_VIEW_ADD_ID.
        add.setVisibility(View.GONE);

        TextView timesText = new TextView(context);
        LinearLayout.LayoutParams timesParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timesParams.gravity = Gravity.CENTER_VERTICAL;
        timesText.setLayoutParams(timesParams);
        timesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSize / 30);
        timesText.setTextColor(context.getResources().getColor(android.R.color.white));
        timesText.setText("x");

        TextView diamondCount = new TextView(context);
        // The count text is left empty for the caller; side padding of wSize/100 spaces it from
        // the "x" and the add image.
        diamondCount.setId(AD_WALL_VIEW_DIAMOND_ID);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.gravity = Gravity.CENTER_VERTICAL;
        diamondCount.setLayoutParams(countParams);

        diamondCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, wSize / 30);
        diamondCount.setTextColor(context.getResources().getColor(android.R.color.white));
        diamondCount.setPadding(wSize / 100, 0, wSize / 100, 0);

        diamondLayout.addView(diamond);
        diamondLayout.addView(timesText);
        diamondLayout.addView(diamondCount);
        diamondLayout.addView(add);

        LinearLayout buyLayout = new LinearLayout(context);
        // Full row height with right and vertical-centre gravity keeps the buy button against the
        // right side of its column.
        LinearLayout.LayoutParams buyLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        buyLayoutParams.weight = 2;
        buyLayout.setLayoutParams(buyLayoutParams);
        buyLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        Button buyButton = new Button(context);
        buyButton.setId(AD_WALL_BUY_BUTTON_ID);
        // 23/200 by 1/20 of the side, so 147 by 64 pixels for 1280.
        buyButton.setLayoutParams(new LinearLayout.LayoutParams(wSize * 23 / 200, wSize * 1 / 20));
        buyButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/adwall_big_buy_button.png"));
        buyLayout.addView(buyButton);

        //add close button
        LinearLayout closeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.weight = 1;
        closeLayout.setLayoutParams(closeLayoutParams);
        closeLayout.setGravity(Gravity.RIGHT);

        ImageView closeButton = new ImageView(context);
        closeButton.setId(AD_WALL_VIEW_CLOSE_ID);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(wSize / 15, wSize / 15));
        closeButton.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(context, "imgs/ui/adwall_close_img.png"));
        closeButton.setScaleType(ScaleType.FIT_CENTER);
        closeLayout.addView(closeButton);

        rowLayout.addView(diamondLayout);
        rowLayout.addView(buyLayout);
        rowLayout.addView(closeLayout);

        layout.addView(backImage);
        layout.addView(rowLayout);
        return layout;
    }

    /**
     * Subclasses return their complete root view for the given side lengths; this is the class's
     * only non-static, non-final member.
     */
    protected abstract View getLayoutView(Context context, int wSide, int hSide);
}
