package com.welralin.agame;

public final class R {

    public static final class color {
        public static final int transparent = 2130771968;
    }

    public static final class drawable {
        public static final int btn_close = 2130837504;
        public static final int icon = 2130837505;
        public static final int ssdk_back_arr = 2130837506;
        public static final int ssdk_logo = 2130837507;
        public static final int ssdk_title_div = 2130837508;
        public static final int ui_ad = 2130837509;
    }

    public static final class id {
        public static final int image_ad = 2130903040;
        public static final int image_close = 2130903041;
        public static final int password = 2130903042;
        public static final int tips = 2130903043;
        public static final int txt_password = 2130903044;
        public static final int txt_username = 2130903045;
        public static final int username = 2130903046;
    }

    public static final class layout {
        public static final int plugin_ads = 2130968576;
        public static final int plugin_login = 2130968577;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int plugin_accountSwitch = 2131034113;
        public static final int plugin_achievement = 2131034114;
        public static final int plugin_antiAddictionQuery = 2131034115;
        public static final int plugin_cancel = 2131034116;
        public static final int plugin_center = 2131034117;
        public static final int plugin_exit = 2131034118;
        public static final int plugin_hideTool = 2131034119;
        public static final int plugin_login = 2131034120;
        public static final int plugin_login_account = 2131034121;
        public static final int plugin_login_password = 2131034122;
        public static final int plugin_login_title = 2131034123;
        public static final int plugin_logout = 2131034124;
        public static final int plugin_pause = 2131034125;
        public static final int plugin_pay = 2131034126;
        public static final int plugin_pay_content = 2131034127;
        public static final int plugin_rank = 2131034128;
        public static final int plugin_realNameRegister = 2131034129;
        public static final int plugin_showTool = 2131034130;
        public static final int plugin_submitLoginGameRole = 2131034131;
        public static final int plugin_sure = 2131034132;
        public static final int plugin_tips = 2131034133;
    }

    public static final class style {
        public static final int myTransparent = 2131099648;
    }

    public static final class xml {
        public static final int asfile_paths = 2131165184;
        public static final int file_paths = 2131165185;
    }
}
