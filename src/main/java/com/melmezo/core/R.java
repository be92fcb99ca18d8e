package com.melmezo.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int actionsheet_dialog_in = 2130771980;
        public static final int actionsheet_dialog_out = 2130771981;
        public static final int center_alpha_zoom_in = 2130771994;
        public static final int center_alpha_zoom_out = 2130771995;
        public static final int slide_in_left = 2130772004;
        public static final int slide_in_right = 2130772005;
        public static final int slide_out_left = 2130772006;
        public static final int slide_out_right = 2130772007;

        private anim() {
        }
    }

    public static final class attr {
        public static final int main33AlColor = 2130903691;
        public static final int main80AlColor = 2130903692;
        public static final int mainB0AlColor = 2130903693;
        public static final int mainColor = 2130903694;

        private attr() {
        }
    }

    public static final class color {
        public static final int Main33AlColor = 2131034112;
        public static final int Main80AlColor = 2131034113;
        public static final int MainB0AlColor = 2131034114;
        public static final int MainColor = 2131034115;
        public static final int black = 2131034156;
        public static final int blueColorAccent = 2131034157;
        public static final int blueColorPrimary = 2131034158;
        public static final int blueColorPrimaryDark = 2131034159;
        public static final int colorAccent = 2131034174;
        public static final int colorPrimary = 2131034175;
        public static final int colorPrimaryDark = 2131034176;
        public static final int color_main = 2131034177;
        public static final int grayBackgroundColor = 2131034231;
        public static final int greenColorAccent = 2131034232;
        public static final int greenColorPrimary = 2131034233;
        public static final int greenColorPrimaryDark = 2131034234;
        public static final int mainLineColor = 2131034561;
        public static final int main_background = 2131034562;
        public static final int price_disselect_color = 2131034720;
        public static final int red = 2131034733;
        public static final int statueBarColor = 2131034740;
        public static final int white = 2131034754;
        public static final int white70alpha = 2131034755;
        public static final int white_40alpha = 2131034756;
        public static final int white_50alpha = 2131034757;
        public static final int white_60alpha = 2131034758;
        public static final int white_80alpha = 2131034759;
        public static final int white_90alpha = 2131034760;
        public static final int windowBackgroundColor = 2131034761;

        private color() {
        }
    }

    public static final class dimen {
        public static final int line_height = 2131099811;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int black_75alpha_3corner_shape = 2131165274;
        public static final int ic_loading_gif = 2131165304;
        public static final int loading_dialog_bg = 2131165314;
        public static final int select_ripple_shape = 2131165370;
        public static final int toast_bg_shape = 2131165384;
        public static final int top_white_12corner_shape = 2131165387;

        private drawable() {
        }
    }

    public static final class id {
        public static final int design_bottom_sheet = 2131230887;
        public static final int emptyViewStub = 2131230918;
        public static final int empty_image = 2131230919;
        public static final int empty_text = 2131230920;
        public static final int errorViewStub = 2131230925;
        public static final int flTitleBar = 2131230939;
        public static final int frameLayout = 2131230944;
        public static final int imageView = 2131230970;
        public static final int ivBack = 2131230990;
        public static final int iv_right = 2131231013;
        public static final int linearLayout = 2131231025;
        public static final int ll_right = 2131231036;
        public static final int load_more_load_complete_view = 2131231037;
        public static final int load_more_load_end_view = 2131231038;
        public static final int load_more_load_fail_view = 2131231039;
        public static final int load_more_loading_view = 2131231040;
        public static final int loading_progress = 2131231041;
        public static final int loading_text = 2131231042;
        public static final int message = 2131231066;
        public static final int recyclerView = 2131231157;
        public static final int relative_layout = 2131231158;
        public static final int smartRefreshLayout = 2131231202;
        public static final int swipeRefreshLayout = 2131231238;
        public static final int textView = 2131231264;
        public static final int tvCancel = 2131231293;
        public static final int tvNoMore = 2131231306;
        public static final int tvTitle = 2131231316;
        public static final int tvTryAgain = 2131231317;
        public static final int tv_prompt = 2131231327;
        public static final int tv_right = 2131231328;
        public static final int utvBottomIconView = 2131231337;
        public static final int utvLeftIconView = 2131231338;
        public static final int utvRightIconView = 2131231339;
        public static final int utvTopIconView = 2131231340;

        private id() {
        }
    }

    public static final class layout {
        public static final int adapter_bottom_list_item = 2131427388;
        public static final int common_title_bar_layout = 2131427399;
        public static final int custom_header_view = 2131427401;
        public static final int custom_load_more_view = 2131427402;
        public static final int custom_loading_view = 2131427403;
        public static final int dialog_bottom_list = 2131427421;
        public static final int dialog_custom_loading_view = 2131427422;
        public static final int empty_view_layout = 2131427431;
        public static final int fragment_recycler_layout = 2131427436;
        public static final int fragment_recycler_layout2 = 2131427437;
        public static final int load_failed_layout = 2131427439;
        public static final int loading_view_layout = 2131427440;
        public static final int net_error_layout = 2131427488;
        public static final int toast_error_layout = 2131427520;
        public static final int toast_normal_layout = 2131427521;
        public static final int toast_success_layout = 2131427522;
        public static final int utils_toast_view = 2131427523;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_24_menu_previous = 2131558400;
        public static final int ic_24_prompt_correct = 2131558401;
        public static final int ic_24_prompt_error = 2131558402;
        public static final int ic_back = 2131558407;
        public static final int ic_black_back = 2131558409;
        public static final int ic_cb_checked = 2131558410;
        public static final int ic_cb_unchecked = 2131558411;
        public static final int ic_no_favorite = 2131558424;
        public static final int ic_white_back = 2131558448;
        public static final int ic_xscx = 2131558453;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;
        public static final int load_failed = 2131689521;
        public static final int no_content = 2131689603;
        public static final int pull_down_to_refresh = 2131689614;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation = 2131755008;
        public static final int AppTheme = 2131755017;
        public static final int BaseRipperStyle = 2131755285;
        public static final int BottomSheetFullScreenDialog = 2131755286;
        public static final int CustomBottomSheetStyle = 2131755291;
        public static final int DialogStyle = 2131755292;
        public static final int LoadingDialogStyle = 2131755295;
        public static final int TransparentDialog = 2131755695;
        public static final int centerAlphaZoom = 2131756044;

        private style() {
        }
    }
}
