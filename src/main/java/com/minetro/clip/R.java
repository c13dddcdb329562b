package com.minetro.clip;

public final class R {
    public static final class array {
        public static final int allowedSuffix=0x7f050001;
        public static final int select_dialog_items=0x7f050000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int solid_black=0x7f060000;
        public static final int solid_blue=0x7f060002;
        public static final int solid_green=0x7f060003;
        public static final int solid_grey=0x7f060006;
        public static final int solid_red=0x7f060001;
        public static final int solid_white=0x7f060005;
        public static final int solid_yellow=0x7f060004;
    }
    public static final class drawable {
        public static final int blue=0x7f020007;
        public static final int folder=0x7f020000;
        public static final int folderbutton=0x7f020001;
        public static final int green=0x7f020008;
        public static final int icon=0x7f020002;
        public static final int red=0x7f020006;
        public static final int screen_background_black=0x7f02000a;
        public static final int speaker=0x7f020003;
        public static final int speakersmall=0x7f020004;
        public static final int translucent_background=0x7f02000b;
        public static final int transparent_background=0x7f02000c;
        public static final int worldglobe=0x7f020005;
        public static final int yellow=0x7f020009;
    }
    public static final class id {
        public static final int ad=0x7f080014;
        public static final int feedCancel=0x7f08000c;
        public static final int feedComments=0x7f080009;
        public static final int feedCommentt=0x7f080008;
        public static final int feedEmail=0x7f080007;
        public static final int feedEmailt=0x7f080006;
        public static final int feedName=0x7f080005;
        public static final int feedNamet=0x7f080004;
        public static final int feedSubmit=0x7f08000b;
        public static final int first_page=0x7f080000;
        public static final int fp=0x7f080001;
        public static final int folder=0x7f080012;
        public static final int last_page=0x7f080002;
        public static final int linearLayout1=0x7f08000a;
        public static final int lp=0x7f080003;
        public static final int ratetext=0x7f080011;
        public static final int sayagain=0x7f08000d;
        public static final int seek=0x7f080010;
        public static final int stop=0x7f08000f;
        public static final int url=0x7f080016;
        public static final int url_text=0x7f080015;
        public static final int usertxt=0x7f08000e;
        public static final int web=0x7f080013;
    }
    public static final class layout {
        public static final int alert_pdf_prompt=0x7f030000;
        public static final int feedback_text=0x7f030001;
        public static final int file_row=0x7f030002;
        public static final int main=0x7f030003;
        public static final int web_prompt=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int sayagaintext=0x7f070000;
        public static final int alert_cancel=0x7f070009;
        public static final int alert_read=0x7f070008;
        public static final int current_dir=0x7f070005;
        public static final int endpagenum=0x7f070007;
        public static final int feed_comments=0x7f070014;
        public static final int feed_email=0x7f070013;
        public static final int feed_name=0x7f070012;
        public static final int file_list=0x7f07000d;
        public static final int go_web=0x7f07000b;
        public static final int pref_clip_summary=0x7f070011;
        public static final int pref_clip_title=0x7f070010;
        public static final int pref_warn_summary=0x7f07000f;
        public static final int pref_warn_title=0x7f07000e;
        public static final int read=0x7f07000c;
        public static final int speachrate=0x7f070002;
        public static final int startpagenum=0x7f070006;
        public static final int up_one_level=0x7f070004;
        public static final int url_desc=0x7f07000a;
        public static final int usertxthint=0x7f070003;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a com_admob_android_ads_AdView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com.admob.android.ads:primaryTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com.admob.android.ads:secondaryTextColor}</code></td><td></td></tr>
         * </table>
         * @see #com_admob_android_ads_AdView_backgroundColor
         * @see #com_admob_android_ads_AdView_keywords
         * @see #com_admob_android_ads_AdView_primaryTextColor
         * @see #com_admob_android_ads_AdView_refreshInterval
         * @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
         * <p>This symbol is the offset where the {@link com.minetro.clip.R.attr#backgroundColor}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.minetro.clip.R.attr#keywords}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
         * <p>This symbol is the offset where the {@link com.minetro.clip.R.attr#primaryTextColor}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
         * <p>This symbol is the offset where the {@link com.minetro.clip.R.attr#refreshInterval}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
         * <p>This symbol is the offset where the {@link com.minetro.clip.R.attr#secondaryTextColor}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
