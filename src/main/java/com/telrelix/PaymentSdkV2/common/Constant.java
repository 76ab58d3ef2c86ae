package com.telrelix.PaymentSdkV2.common;

/**
 * Switches in this class are mutable statics rather than constants, so any code may change them at
 * runtime and readers see the current value.
 */
public class Constant {
	// the interface debug switch
	public static boolean isDebug = false;
	public static boolean isCheckOut = false;
	public static boolean isFacebookUseOurs = false;
	/**
	 * Starts at 1 but is not final, so it can be changed before a grid reads it.
	 */
	public static int GRID_VIEW_NUM_COLUMN = 1;
	public static int PAY_HWINTOUCH = 0;
	// 加密种子
	public static final String JOY_SDK_ENCRYPT_SEED = "joy";
	// json format file
	public static final String SAVE_JSON_FILE_NAME = "json.data";
	public final static String HTTP_TEST_FILE = "adwall_json.chg";

	// 广告墙icon显示方式配置文件
	public static final String AD_WALL_NATIVE_CFG_FILE = "adwall_native.chg";

	// data file
	public static final String SAVE_DATA_FILE_NAME = "user.properties";


	public static final String SAVE_SHARE_IMAGE_NAME = "share_game.png";

	// payment config file
	public static final String PAYMENT_CFG_FILE = "joy_line.chg";

	// 广告配置
	public static final String AD_CFG_PROPERTIES = "ad.properties";
	// 倒计时天数
	public static final int LOADING_TIME_OUT_DAYS = 3;

    /**
     * the constant of free type
     */
	public class FreeType {
		/**
		 * The free-type codes start at 1, so 0 does not match any type here.
		 */
		public static final int TO_TELRELIX_ADWALL = 1;
		public static final int TO_TAPJOY_ADWALL = 2;
		public static final int TO_VIDEO_AD = 3;
	}

    public class ADIds{
        /**
         * These ids are negative, so they cannot collide with positive ids handed out elsewhere.
         */
        public static final int CURRENT_GAME_SHARE = -110;
        public static final int CURRENT_GAME_PURCHARS = -111;
        public static final int CURRENT_GAME_VIDEO = -112;
    }

    /**
     * the type 1: banner, 2:icon
     */
	public class AdShowType {
		public static final int AD_SHOW_TYPE_BANNER = 1;
		public static final int AD_SHOW_TYPE_ICON = 2;
	}
	/**
	 * ad action type 2: share 3: earn
	 */
	public class AdActionType {
		public static final int AD_ACTION_TYPE_SHARE = 2;
		public static final int AD_ACTION_TYPE_EARN = 3;
	}

	/**
	 * the constant of pay line
	 */
	public class LineType {
		/**
		 * Each pay line code must stay unique. The codes are not in declaration order (9 comes
		 * after 10), and 4 to 6 have no name here.
		 */
		public static final int LINE_CHECK_OUT_PAYMENT = 0;
		public static final int LINE_FREE_PAYMENT = 1;
		public static final int LINE_FREE_CDKEY = 2;// cdkey
		public static final int LINE_MIMOPAY_PAYMENT = 3;
		public static final int LINE_HWINTOUCH_PAYMENT = 7;
		public static final int LINE_PAYMENTWALL_PAYMENT = 8;
		public static final int LINE_MOLPAY_PAYMENT = 10;
		public static final int LINE_FORTUMO_PAYMENT = 9;
		public static final int LINE_FEIXIANG_PAYMENT = 11;
		public static final int LINE_ARIES_PAYMENT = 12;
		public static final int LINE_UC_PAYMENT = 13;
		public static final int LINE_EPAY_PAYMENT = 14;
		public static final int LINE_SZARIES_PAYMENT = 15;
		public static final int LINE_GPAY_PAYMENT = 16;
	}
	
	/**
	 * the constant of inject type
	 */
	public class InjectType {
		/**
		 * 0 is the normal mode, so an unset int field reads as normal payment.
		 */
		public static final int INJECT_FOR_NORMAL_TYPE = 0;//普通支付模式
		public static final int INJECT_FOR_LT_PAYMENT = 1;//联通短代模式
		public static final int INJECT_FOR_CHECKOUT_PAYMENT = 2;//checkout模式
		public static final int INJECT_FOR_OTHER_PAYMENT = 3;//其他支付模式
	}

	/**
	 * the constant of screen orientation
	 */
	public class ScreenOrientation{
		/**
		 * Landscape is 0, so an unset int field reads as landscape.
		 */
		public static final int LANDSCAPE = 0;
		public static final int PORTRAIT = 1;
	}

	/**
	 * the constant of counting for every view
	 */
	public class CountView {
		/**
		 * from market jump to exchange page
		 */
		public static final String JUMP_TO_EXCHANGE_PAGE_FROM_MARKET = "to_exchange_from_market";

		/**
		 * jump to exchange page from game by chgpt
		 */
		public static final String JUMP_TO_EXCHANGE_PAGE_BY_CHGPT = "to_exchange_by_chgpt";
		
		/**
		 * jump to market app game gift details count by gift id
		 */
		public static final String JUMP_TO_MARKET_APP_GIFT_DETAILS_BY_GIFT_ID = "gift_details_by_id";
		
		/**
		 * jump to market app game gift details count by chgpt
		 */
		public static final String JUMP_TO_MARKET_APP_GIFT_DETAILS_BY_CHGPT = "gift_details_by_chgpt";
		
		/**
		 * open exchange page count
		 */
		public static final String OPEN_EXCHANGE_FROM_ON_CREATE = "open_exchange_from_on_create";
		/**
		 * Create and new-intent opens are counted under separate keys, so a reopened page can be
		 * told apart from a fresh one.
		 */
		public static final String OPEN_EXCHANGE_FROM_NEW_INTENT = "open_exchange_from_new_intent";
		
		/**
		 * jump to market app game gift count
		 */
		public static final String JUMP_TO_MARKET_APP_GAME_GIFTS_COUNT = "app_game_gifts";

		/**
		 * The string values here are the counter names that get stored. Renaming one starts a new
		 * counter instead of continuing the old one.
		 */
		public static final String PLAY_GAME_COUNT = "play_game";

		/**
		 * exchange key repeat count
		 */
		public static final String EXCHANGE_KEY_REPEAT_COUNT = "exchange_key_repeat_count";

		/**
		 * ad wall view count
		 */
		public static final String ADWALL_VIEW_OF_TOAST_VIEW = "adwall_toast_view";
		public static final String ADWALL_VIEW_OF_TOAST_CLOSE_VIEW = "adwall_toast_close_view";
		public static final String ADWALL_VIEW_OF_TOAST_TIP_VIEW = "adwall_toast_tip_view";
		public static final String ADWALL_VIEW_OF_BUY_BUTTON = "adwall_buy_button";

		public static final String EXCHANGE_AUTO_REDEEM_BUTTON_VIEW = "exchange_auto_redeem_button";
		public static final String EXCHANGE_AUTO_REDEEM_SUCCESS_VIEW = "exchange_auto_redeem_success";
		public static final String EXCHANGE_AUTO_REDEEM_FAIL_VIEW = "exchange_auto_redeem_fail";

		public static final String EXCHANGE_REDEEM_BUTTON_VIEW = "exchange_redeem_button";
		public static final String EXCHANGE_REDEEM_SUCCESS_VIEW = "exchange_redeem_success";
		public static final String EXCHANGE_REDEEM_FAIL_VIEW = "exchange_redeem_fail";
		public static final String EXCHANGE_REDEEM_REQUEST_SERVER_FAIL = "exchange_request_fail";

		public static final String EXCHANGE_USER_REDEEM_BUTTON_VIEW = "exchange_user_redeem_button";
		public static final String EXCHANGE_USER_REDEEM_SUCCESS_VIEW = "exchange_user_redeem_success";
		public static final String EXCHANGE_USER_REDEEM_FAIL_VIEW = "exchange_user_redeem_fail";

		/**
		 * more gift view count
		 */
		public static final String MORE_GIFT_BUTTON_VIEW = "more_gift_button";
		public static final String MORE_GIFT_FLOW_VIEW = "more_gift_flow";
		/**
		 * download market app count
		 */
		public static final String DOWNLOAD_MARKET_APP_COUNT = "download_market_app";

		/**
		 * download market app success count
		 */
		public static final String DOWNLOAD_MARKET_SUCCESS = "download_market_success";
	}

	/*
	 *
	 * key string in theSharePreferences file
	 */
	public class SharePrefKey {
		/**
		 * These strings are stored preference keys. Changing any of them makes values saved under
		 * the old key unreachable.
		 */
		public static final String SHARE_PREF_KEY_OF_CAN_REMOVE_AD = "can_remove_ad";
		public static final String SHARE_PREF_KEY_OF_DEFINED_CGPTS = "defined";

		/**
		 * exchange result code for charge point type
		 */
		public static final String SHARE_PREF_KEY_EXCHANGE_RESULT_CODE = "share_pref_key_exchange_result_code";

		/**
		 * exchange result message for charge point type
		 */
		public static final String SHARE_PREF_KEY_EXCHANGE_RESULT_MESSAGE = "share_pref_key_exchange_result_message";

		/**
		 * exchange charge point type
		 */
		public static final String SHARE_PREF_KEY_EXCHANGE_CHARGE_POINT = "share_pref_key_exchange_charge_point";

		/**
		 * flag whether started from unity game
		 */
		public static final String SHARE_PREF_KEY_IS_UNITY_GAME = "share_pref_key_is_unity_game";

		/**
		 * the game activity
		 */
		public static final String SHARE_PREF_KEY_GAME_ACTIVITY = "share_pref_key_game_activity";

		/**
		 * flag of callback unity game, for return value to unity
		 */
		public static final String SHARE_PREF_KEY_DO_UNITY_GAME_CALLBACK = "share_pref_key_do_unity_game_callback";

		/**
		 * flag of callback other game, for reload from exchange view
		 */
		public static final String SHARE_PREF_KEY_DO_OTHER_GAME_CALLBACK = "share_pref_key_do_other_game_callback";

		/**
		 * flag whether the game has a gift
		 */
		public static final String SHARE_PREF_KEY_GAME_HAS_GIFT = "share_pref_key_game_has_gift";

		/**
		 * the used cdkey
		 */
		public static final String SHARE_PREF_KEY_USED_CDKEY = "share_pref_key_used_cdkey";

		/**
		 * the used gift id
		 */
		public static final String SHARE_PREF_KEY_USED_GIFT_ID = "share_pref_key_used_gift_id";

		/**
		 * show gift tip
		 */
		public static final String SHARE_PREF_KEY_HAS_SHOW_TIP = "share_pref_key_has_show_tip";
	}

	/**
	 * the preferences key for every counter
	 */
	public class PrefKey {
		public static final String PREF_KEY_OF_DOWN_MARKET_PACKAGE = "pref_key_of_down_market_package";
		/**
		 * The key text is kept exactly as written, because values already saved are looked up by
		 * this exact string.
		 */
		public static final String PREF_KEY_OF_ENCRYPT_DIAMOND_NUM = "pref_key_of_encrypt_dimaond_num";
		public static final String PREF_KEY_OF_ENCRYPT_DIAMOND_ADD = "pref_key_of_encrypt_diamond_add";
		public static final String PREF_KEY_OF_ENCRYPT_DIAMOND_DECREASE = "pref_key_of_encrypt_diamond_decrease";

		/**
		 * The short uppercase values ending in _PRE differ in form from the full keys around them.
		 */
		public static final String PREF_KEY_SUCCESS_ADD_NUM_PRE = "ADD_NUM";
		public static final String PREF_KEY_SUCCESS_ADD_TYPE_TIME_PRE = "ADD_TYPE_TIME";
		public static final String PREF_KEY_SUCCESS_MIN_NUM_PRE = "MIN_NUM";
		public static final String PREF_KEY_SUCCESS_MIN_TYPE_TIME_PRE = "MIN_TYPE_TIME";
		public static final String PREF_KEY_ADWALL_SUCCESS_MIN_DIAMOND = "pref_key_adwall_success_min_diamond";
		public static final String PREF_KEY_ADWALL_SUCCESS_ADD_DIAMOND = "pref_key_adwall_success_add_diamond";

		public static final String PREF_KEY_LOADING_AD_IDS = "pref_key_loading_ad_ids";
		public static final String PREF_KEY_LOADING_AD_PACKAGES = "pref_key_loading_ad_packages";
		public static final String PREF_KEY_LOADING_AD_TIMES = "pref_key_loading_ad_times";

		public static final String PREF_KEY_VIEW_COUNT = "pref_key_view_count";
		/**
		 * SHOW and CLICK are short values, like the other _PRE names, unlike the full pref_key_
		 * strings.
		 */
		public static final String PREF_KEY_VIEW_SHOW_PRE = "SHOW";
		public static final String PREF_KEY_VIEW_CLICK_PRE = "CLICK";

		public static final String PREF_KEY_DOWNLOAD_AD_IDS = "pref_key_download_ad_ids";

		public static final String PREF_KEY_SHARE_AD_IDS = "pref_key_share_ad_ids";
	}

	/**
	 * the preferences key for 'jump to market app' by count
	 */
	public class JoyMarket {
		/**
		 * 0X01 and 0x01 are the same literal. The three jump types are 1, 2 and 3.
		 */
		public static final int DOWN_MARKET_BY_DEFAULT_TYPE = 0X01;
		public static final int DOWN_MARKET_BY_CHGPT_TYPE = 0x02;
		public static final int DOWN_MARKET_BY_GIFT_ID_TYPE = 0x03;
		
		public static final String PREF_KEY_OF_GIFT_ID_FOR_JUMP = "gift_id_for_jump";
		public static final String PREF_KEY_OF_CHGPT_FOR_JUMP = "chgpt_for_jump";
		/**
		 * The stored key text is kept as written, so existing saved values still match.
		 */
		public static final String PREF_KEY_OF_DOWN_MARKET_TYPE = "dowm_market_type";
		public static final String PREF_KEY_OF_GIFT_COUNT = "gift_count";
	}

	/**
	 * the cache file
	 */
	public class CachePaths {
		/**
		 * storage of download images
		 */
		public static final String JOY_SDK_DOWNLOAD_IMAGES_FOLDER = "/.joysdk/download/images";

		/**
		 * storage of json data, local data
		 */
		public static final String JOY_SDK_JSON_DATA_FOLDER = "/.joysdk/json";

		/**
		 * user data
		 */
		public static final String JOY_SDK_USER_DATA_FOLDER = "/.joysdk/data";

		/**
		 * share images
		 */
		public static final String JOY_SDK_SHARE_IMAGES_FOLDER = "/.joysdk/share";
	}
}
