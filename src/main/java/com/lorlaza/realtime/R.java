package com.lorlaza.realtime;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034156;
        public static final int btn_text_color_selector = 2131034166;
        public static final int purple_200 = 2131034729;
        public static final int purple_500 = 2131034730;
        public static final int purple_700 = 2131034731;
        public static final int teal_200 = 2131034747;
        public static final int teal_700 = 2131034748;
        public static final int white = 2131034754;

        private color() {
        }
    }

    public static final class drawable {
        public static final int audio_record = 2131165271;
        public static final int btn_bg_selector = 2131165277;
        public static final int circle_alpha_black_shape = 2131165286;
        public static final int course_pay = 2131165287;
        public static final int course_unpay = 2131165288;
        public static final int custom_record = 2131165289;
        public static final int edit_text_bg_shape = 2131165295;
        public static final int float_12corner_shape = 2131165296;
        public static final int gradient_1dot5_corner_shape = 2131165297;
        public static final int gray_btn_12corner_shape = 2131165298;
        public static final int guide_page_line_shape = 2131165299;
        public static final int ic_launcher_foreground = 2131165303;
        public static final int image_selector = 2131165312;
        public static final int mine_12corner_shape = 2131165333;
        public static final int mine_vip_bg = 2131165334;
        public static final int new_user_selector = 2131165346;
        public static final int pay_bg_shape = 2131165359;
        public static final int pay_line_shape = 2131165360;
        public static final int pay_top = 2131165361;
        public static final int pay_top_shape = 2131165362;
        public static final int playing = 2131165369;
        public static final int send_course_image1 = 2131165371;
        public static final int send_course_image2 = 2131165372;
        public static final int splash_bg1 = 2131165373;
        public static final int splash_bg2 = 2131165374;
        public static final int splash_bg3 = 2131165375;
        public static final int splash_img = 2131165376;
        public static final int splash_title1 = 2131165377;
        public static final int splash_title2 = 2131165378;
        public static final int splash_title3 = 2131165379;
        public static final int start_record_progress = 2131165380;
        public static final int switch_selector = 2131165381;
        public static final int vip_package_shape = 2131165388;
        public static final int vip_pay_bg_shape = 2131165389;
        public static final int white_1dot5corner_shape = 2131165390;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnCancel = 2131230831;
        public static final int btnConfirm = 2131230832;
        public static final int clBtn = 2131230855;
        public static final int clContainer = 2131230856;
        public static final int clCourse = 2131230857;
        public static final int etName = 2131230926;
        public static final int flFloatSetting = 2131230938;
        public static final int frameLayout = 2131230944;
        public static final int imageView = 2131230970;
        public static final int imageView1 = 2131230971;
        public static final int imageView2 = 2131230972;
        public static final int indicator = 2131230978;
        public static final int ivArrow = 2131230988;
        public static final int ivAvatar = 2131230989;
        public static final int ivChanging = 2131230991;
        public static final int ivClose = 2131230992;
        public static final int ivCloseFloat = 2131230993;
        public static final int ivCourse = 2131230994;
        public static final int ivDelete = 2131230995;
        public static final int ivFloat = 2131230996;
        public static final int ivIcon = 2131230997;
        public static final int ivLogo = 2131230998;
        public static final int ivPlay = 2131230999;
        public static final int ivRecord = 2131231000;
        public static final int ivRecordProgress = 2131231001;
        public static final int ivSelect = 2131231002;
        public static final int ivSelectDiscount = 2131231003;
        public static final int ivSetting = 2131231004;
        public static final int ivShare = 2131231005;
        public static final int ivStartRecord = 2131231006;
        public static final int ivTitle = 2131231007;
        public static final int ivTop = 2131231008;
        public static final int ivVip = 2131231009;
        public static final int ivXsth = 2131231010;
        public static final int llAgree = 2131231028;
        public static final int llGuide = 2131231029;
        public static final int llPay = 2131231030;
        public static final int llPrivacy = 2131231031;
        public static final int llReal = 2131231032;
        public static final int llRecord = 2131231033;
        public static final int llTime = 2131231034;
        public static final int llTop = 2131231035;
        public static final int progressBar = 2131231151;
        public static final int recyclerView = 2131231157;
        public static final int rvFunction1 = 2131231166;
        public static final int rvFunction2 = 2131231167;
        public static final int rvPackage = 2131231168;
        public static final int space = 2131231208;
        public static final int textView = 2131231264;
        public static final int textView2 = 2131231265;
        public static final int toolBar = 2131231281;
        public static final int tvConfirm = 2131231294;
        public static final int tvConnect = 2131231295;
        public static final int tvContent = 2131231296;
        public static final int tvDayPrice = 2131231297;
        public static final int tvDesc = 2131231298;
        public static final int tvDisagree = 2131231299;
        public static final int tvDiscount = 2131231300;
        public static final int tvId = 2131231301;
        public static final int tvMoney = 2131231302;
        public static final int tvName = 2131231303;
        public static final int tvNewUser = 2131231304;
        public static final int tvNickname = 2131231305;
        public static final int tvPay = 2131231307;
        public static final int tvPrivacy = 2131231308;
        public static final int tvRecord = 2131231309;
        public static final int tvSave = 2131231310;
        public static final int tvSend = 2131231311;
        public static final int tvSlogan = 2131231312;
        public static final int tvStop = 2131231313;
        public static final int tvTime = 2131231314;
        public static final int tvTimeDesc = 2131231315;
        public static final int tvTitle = 2131231316;
        public static final int tvVersion = 2131231318;
        public static final int tvVipTag = 2131231319;
        public static final int tvYj = 2131231320;
        public static final int tv_content = 2131231323;
        public static final int tv_negative = 2131231324;
        public static final int tv_positive = 2131231326;
        public static final int tv_title = 2131231331;
        public static final int view = 2131231343;
        public static final int view1 = 2131231344;
        public static final int view2 = 2131231345;
        public static final int view3 = 2131231346;
        public static final int viewBg = 2131231347;
        public static final int viewLine = 2131231348;
        public static final int viewPager = 2131231349;
        public static final int viewReal = 2131231350;
        public static final int viewRecord = 2131231351;
        public static final int webView = 2131231360;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131427372;
        public static final int activity_add_app = 2131427373;
        public static final int activity_float_setting = 2131427374;
        public static final int activity_guide = 2131427375;
        public static final int activity_guide2 = 2131427376;
        public static final int activity_main = 2131427378;
        public static final int activity_mine = 2131427379;
        public static final int activity_mine_voice = 2131427380;
        public static final int activity_pay = 2131427381;
        public static final int activity_splash = 2131427382;
        public static final int activity_voice_course = 2131427383;
        public static final int activity_web_view = 2131427384;
        public static final int adapter_add_app_item = 2131427385;
        public static final int adapter_add_app_page = 2131427386;
        public static final int adapter_audio_delay = 2131427387;
        public static final int adapter_fake_review = 2131427389;
        public static final int adapter_guide_page_item = 2131427390;
        public static final int adapter_mine_function_item = 2131427391;
        public static final int adapter_mine_voice = 2131427392;
        public static final int adapter_share_app_item = 2131427393;
        public static final int adapter_vip_package = 2131427394;
        public static final int adapter_virtual_app = 2131427395;
        public static final int adapter_voice_package = 2131427396;
        public static final int adapter_voice_page = 2131427397;
        public static final int dialog_add_share_app = 2131427419;
        public static final int dialog_audio_delay = 2131427420;
        public static final int dialog_pay_failed = 2131427423;
        public static final int dialog_pay_sucess = 2131427424;
        public static final int dialog_request_float = 2131427425;
        public static final int dialog_request_record = 2131427426;
        public static final int dialog_save_record = 2131427427;
        public static final int dialog_send_voice = 2131427428;
        public static final int dialog_share_voice = 2131427429;
        public static final int empty_view = 2131427430;
        public static final int float_voice_package = 2131427432;
        public static final int fragment_main = 2131427433;
        public static final int fragment_real_time = 2131427434;
        public static final int fragment_record_voice = 2131427435;
        public static final int msg_hint_dialog_layout = 2131427458;
        public static final int record_float_layout = 2131427497;
        public static final int timer_float_layout = 2131427519;
        public static final int view_voice_float = 2131427524;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_5star = 2131558403;
        public static final int ic_add_app = 2131558404;
        public static final int ic_add_send_app = 2131558405;
        public static final int ic_avatar_female = 2131558406;
        public static final int ic_big_round_logo = 2131558408;
        public static final int ic_close_float = 2131558412;
        public static final int ic_delete = 2131558413;
        public static final int ic_fake_avatar1 = 2131558414;
        public static final int ic_fake_avatar2 = 2131558415;
        public static final int ic_fake_avatar3 = 2131558416;
        public static final int ic_float_hint = 2131558417;
        public static final int ic_float_icon = 2131558418;
        public static final int ic_gray_vip = 2131558419;
        public static final int ic_image_default = 2131558420;
        public static final int ic_image_selected = 2131558421;
        public static final int ic_logo = 2131558422;
        public static final int ic_new_user_money = 2131558423;
        public static final int ic_pause_voice = 2131558425;
        public static final int ic_pay_failed = 2131558426;
        public static final int ic_pay_success = 2131558427;
        public static final int ic_permission_record = 2131558428;
        public static final int ic_play = 2131558429;
        public static final int ic_qq_icon = 2131558430;
        public static final int ic_realtime_dashu = 2131558431;
        public static final int ic_realtime_luoli = 2131558432;
        public static final int ic_realtime_origin = 2131558433;
        public static final int ic_realtime_tom_cat = 2131558434;
        public static final int ic_record_progress = 2131558435;
        public static final int ic_record_start = 2131558436;
        public static final int ic_right_arrow = 2131558437;
        public static final int ic_round_logo = 2131558438;
        public static final int ic_setting = 2131558439;
        public static final int ic_share_voice = 2131558440;
        public static final int ic_splash_text = 2131558441;
        public static final int ic_start_record_custom = 2131558442;
        public static final int ic_stop_record_custom = 2131558443;
        public static final int ic_switch_off = 2131558444;
        public static final int ic_switch_on = 2131558445;
        public static final int ic_time_info = 2131558446;
        public static final int ic_vip = 2131558447;
        public static final int ic_white_cha = 2131558449;
        public static final int ic_white_right_arrow = 2131558450;
        public static final int ic_wx_course_bg = 2131558451;
        public static final int ic_wx_icon = 2131558452;
        public static final int ic_xsth = 2131558454;
        public static final int ic_yellow_arrow = 2131558455;
        public static final int ic_yellow_gth = 2131558456;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_Launcher = 2131755018;
        public static final int CommonBtnStyle = 2131755290;
        public static final int DialogStyle = 2131755292;
        public static final int Theme_RealTime = 2131755596;

        private style() {
        }
    }
}
