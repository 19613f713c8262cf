package com.veldavia.gcld.guopan;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int AppBackgroundColor=0x7f070000;
        public static final int BgColor=0x7f070006;
        public static final int TextColorBlack=0x7f070001;
        public static final int TextColorBlue=0x7f070003;
        public static final int TextColorGray=0x7f070004;
        public static final int TextColorRed=0x7f070005;
        public static final int TextColorWhite=0x7f070002;
        public static final int borderColor=0x7f070007;
    }
    public static final class dimen {
        public static final int audioHeight=0x7f08000b;
        public static final int audioWidth=0x7f08000a;
        public static final int backgroundHeight=0x7f080003;
        public static final int backgroundWidth=0x7f080002;
        public static final int bg2Height=0x7f080007;
        public static final int bg2Width=0x7f080006;
        public static final int buttonHeight=0x7f08000d;
        public static final int buttonWidth=0x7f08000c;
        public static final int commonTextSize=0x7f080000;
        public static final int itembg2Height=0x7f080009;
        public static final int itembg2Width=0x7f080008;
        public static final int strokeSize=0x7f080001;
        public static final int titleHeight=0x7f080005;
        public static final int titleWidth=0x7f080004;
    }
    public static final class drawable {
        public static final int checkbox_checked=0x7f020000;
        public static final int checkbox_normal=0x7f020001;
        public static final int checkbox_style2=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon_152=0x7f020004;
        public static final int load=0x7f020005;
        public static final int permissions_audio=0x7f020006;
        public static final int permissions_bg=0x7f020007;
        public static final int permissions_bg2=0x7f020008;
        public static final int permissions_device=0x7f020009;
        public static final int permissions_file=0x7f02000a;
        public static final int permissions_itembag2=0x7f02000b;
        public static final int permissions_itembg1=0x7f02000c;
        public static final int permissions_msg=0x7f02000d;
        public static final int permissions_title=0x7f02000e;
        public static final int permisssion_button=0x7f02000f;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f090003;
        public static final int btnText=0x7f090008;
        public static final int cbx1=0x7f090005;
        public static final int close=0x7f090002;
        public static final int crashText=0x7f090000;
        public static final int logo=0x7f090004;
        public static final int nobtnText=0x7f090007;
        public static final int report=0x7f090001;
        public static final int stText=0x7f090006;
    }
    public static final class layout {
        public static final int crashhandler=0x7f030000;
        public static final int load=0x7f030001;
        public static final int permission=0x7f030002;
    }
    public static final class raw {
        public static final int parent=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int close=0x7f050003;
        public static final int crash_tip=0x7f05000a;
        public static final int crash_title=0x7f050001;
        public static final int email=0x7f050006;
        public static final int get_log_faild=0x7f050005;
        public static final int getting_log=0x7f050004;
        public static final int over=0x7f050008;
        public static final int report=0x7f050002;
        public static final int test=0x7f050009;
        public static final int unknown_version=0x7f050007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int MyCheckBox=0x7f060004;
        public static final int ast_mob_sdk_loading_FullHeightDialog=0x7f060003;
        public static final int ctestore_title_style=0x7f060002;
    }
}
