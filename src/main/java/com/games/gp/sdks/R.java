package com.games.gp.sdks;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f01002c;
        public static final int adSizes = 0x7f01002d;
        public static final int adUnitId = 0x7f01002e;
        public static final int buttonSize = 0x7f010032;
        public static final int circleCrop = 0x7f010031;
        public static final int colorScheme = 0x7f010033;
        public static final int imageAspectRatio = 0x7f010030;
        public static final int imageAspectRatioAdjust = 0x7f01002f;
        public static final int scopeUris = 0x7f010034;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f07000b;
        public static final int common_google_signin_btn_text_dark_default = 0x7f070003;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f070004;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f070005;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f070006;
        public static final int common_google_signin_btn_text_light = 0x7f07000c;
        public static final int common_google_signin_btn_text_light_default = 0x7f070007;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f070008;
        public static final int common_google_signin_btn_text_light_focused = 0x7f070009;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f07000a;
        public static final int common_google_signin_btn_tint = 0x7f07000d;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020000;
        public static final int common_google_signin_btn_icon_dark = 0x7f020001;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020004;
        public static final int common_google_signin_btn_icon_disabled = 0x7f020005;
        public static final int common_google_signin_btn_icon_light = 0x7f020006;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020007;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f020009;
        public static final int common_google_signin_btn_text_dark = 0x7f02000a;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000b;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02000d;
        public static final int common_google_signin_btn_text_disabled = 0x7f02000e;
        public static final int common_google_signin_btn_text_light = 0x7f02000f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020010;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020011;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f020012;
        public static final int googleg_disabled_color_18 = 0x7f020013;
        public static final int googleg_standard_color_18 = 0x7f020014;
        public static final int icon = 0x7f020015;
        public static final int muteoff = 0x7f020016;
        public static final int muteon = 0x7f020017;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0a0009;
        public static final int adjust_width = 0x7f0a000a;
        public static final int auto = 0x7f0a000e;
        public static final int dark = 0x7f0a000f;
        public static final int icon_only = 0x7f0a000b;
        public static final int light = 0x7f0a0010;
        public static final int none = 0x7f0a0008;
        public static final int standard = 0x7f0a000c;
        public static final int wide = 0x7f0a000d;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f080000;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f060000;
        public static final int common_google_play_services_enable_text = 0x7f060001;
        public static final int common_google_play_services_enable_title = 0x7f060002;
        public static final int common_google_play_services_install_button = 0x7f060003;
        public static final int common_google_play_services_install_text = 0x7f060004;
        public static final int common_google_play_services_install_title = 0x7f060005;
        public static final int common_google_play_services_notification_ticker = 0x7f060006;
        public static final int common_google_play_services_unknown_issue = 0x7f060007;
        public static final int common_google_play_services_unsupported_text = 0x7f060008;
        public static final int common_google_play_services_update_button = 0x7f060009;
        public static final int common_google_play_services_update_text = 0x7f06000a;
        public static final int common_google_play_services_update_title = 0x7f06000b;
        public static final int common_google_play_services_updating_text = 0x7f06000c;
        public static final int common_google_play_services_wear_update_text = 0x7f06000d;
        public static final int common_open_on_phone = 0x7f06000e;
        public static final int common_signin_button_text = 0x7f06000f;
        public static final int common_signin_button_text_long = 0x7f060010;
        public static final int s1 = 0x7f060011;
        public static final int s2 = 0x7f060012;
        public static final int s3 = 0x7f060013;
        public static final int s4 = 0x7f060014;
        public static final int s5 = 0x7f060015;
        public static final int s6 = 0x7f060016;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f01002c, 0x7f01002d, 0x7f01002e
        };
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f01002f, 0x7f010030, 0x7f010031
        };
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a SignInButton.
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f010032, 0x7f010033, 0x7f010034
        };
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.
        */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.
        */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.games.gp.sdks.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.
        */
        public static final int SignInButton_scopeUris = 2;
    };
    public static final class xml {
        public static final int global_tracker = 0x7f050000;
    }
}
