package com.yh.yh02demo;

public final class R {
    public static final class anim {
        public static final int yysdk_slide_in_left = 0x7f040000;
        public static final int yysdk_slide_in_right = 0x7f040001;
        public static final int yysdk_slide_out_left = 0x7f040002;
        public static final int yysdk_slide_out_right = 0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int yhsdk_bottom_corner_no_top_line = 0x7f020002;
        public static final int yhsdk_bottom_solid_border_e8e9ed = 0x7f020003;
        public static final int yhsdk_bottom_solid_border_fafbfc = 0x7f020004;
        public static final int yhsdk_corner_edtx = 0x7f020005;
        public static final int yhsdk_corner_not_submit_btn = 0x7f020006;
        public static final int yhsdk_corner_recommend = 0x7f020007;
        public static final int yhsdk_corner_submit_btn = 0x7f020008;
        public static final int yhsdk_corner_vcode = 0x7f020009;
        public static final int yhsdk_corner_windows = 0x7f02000a;
        public static final int yhsdk_drop_list = 0x7f02000b;
        public static final int yhsdk_left_border = 0x7f02000c;
        public static final int yhsdk_left_corner = 0x7f02000d;
        public static final int yhsdk_left_radio_checked = 0x7f02000e;
        public static final int yhsdk_left_radio_uncheck = 0x7f02000f;
        public static final int yhsdk_middle_radio_checked = 0x7f020010;
        public static final int yhsdk_middle_radio_uncheck = 0x7f020011;
        public static final int yhsdk_notifi_logo = 0x7f020012;
        public static final int yhsdk_right_radio_checked = 0x7f020013;
        public static final int yhsdk_right_radio_uncheck = 0x7f020014;
        public static final int yhsdk_top_bottom_solid_border = 0x7f020015;
        public static final int yhsdk_top_corner_no_bottom_line = 0x7f020016;
        public static final int yysdk_bottom_corner_no_top_line = 0x7f020017;
        public static final int yysdk_bottom_solid_border_e8e9ed = 0x7f020018;
        public static final int yysdk_bottom_solid_border_fafbfc = 0x7f020019;
        public static final int yysdk_corner_edtx = 0x7f02001a;
        public static final int yysdk_corner_not_submit_btn = 0x7f02001b;
        public static final int yysdk_corner_recommend = 0x7f02001c;
        public static final int yysdk_corner_submit_btn = 0x7f02001d;
        public static final int yysdk_corner_vcode = 0x7f02001e;
        public static final int yysdk_corner_windows = 0x7f02001f;
        public static final int yysdk_drop_list = 0x7f020020;
        public static final int yysdk_floatimg_hide_left = 0x7f020021;
        public static final int yysdk_floatimg_hide_right = 0x7f020022;
        public static final int yysdk_floatimg_light_left = 0x7f020023;
        public static final int yysdk_floatimg_light_right = 0x7f020024;
        public static final int yysdk_floatimg_shadow = 0x7f020025;
        public static final int yysdk_left_border = 0x7f020026;
        public static final int yysdk_left_corner = 0x7f020027;
        public static final int yysdk_left_radio_checked = 0x7f020028;
        public static final int yysdk_left_radio_uncheck = 0x7f020029;
        public static final int yysdk_middle_radio_checked = 0x7f02002a;
        public static final int yysdk_middle_radio_uncheck = 0x7f02002b;
        public static final int yysdk_notifi_logo = 0x7f02002c;
        public static final int yysdk_right_radio_checked = 0x7f02002d;
        public static final int yysdk_right_radio_uncheck = 0x7f02002e;
        public static final int yysdk_top_bottom_solid_border = 0x7f02002f;
        public static final int yysdk_top_corner_no_bottom_line = 0x7f020030;
    }
    public static final class id {
        public static final int skipbtn = 0x7f080000;
        public static final int videoview = 0x7f080001;
        public static final int yy_dialog_logout = 0x7f080002;
        public static final int yy_dialog_result = 0x7f080004;
        public static final int yy_dialog_switch = 0x7f080003;
        public static final int yy_hide_float_iv = 0x7f080005;
        public static final int yy_samll_float_iv = 0x7f080006;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int yysdk_layout_float_aty = 0x7f030001;
        public static final int yysdk_layout_hide_float_left = 0x7f030002;
        public static final int yysdk_layout_hide_float_right = 0x7f030003;
        public static final int yysdk_layout_small_float = 0x7f030004;
    }
    public static final class raw {
        public static final int beginvideo = 0x7f050000;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class style {
        public static final int UnityThemeSelector = 0x7f070000;
    }
}
