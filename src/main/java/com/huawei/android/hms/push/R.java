package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131821192;

        private style() {
        }
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131755325;
        public static final int getting_message_fail_prompt_toast = 2131755519;
        public static final int hms_abort = 2131755545;
        public static final int hms_abort_message = 2131755546;
        public static final int hms_bindfaildlg_message = 2131755547;
        public static final int hms_bindfaildlg_title = 2131755548;
        public static final int hms_cancel = 2131755549;
        public static final int hms_check_failure = 2131755550;
        public static final int hms_check_no_update = 2131755551;
        public static final int hms_checking = 2131755552;
        public static final int hms_confirm = 2131755553;
        public static final int hms_download_failure = 2131755554;
        public static final int hms_download_no_space = 2131755555;
        public static final int hms_download_retry = 2131755556;
        public static final int hms_downloading = 2131755557;
        public static final int hms_downloading_loading = 2131755558;
        public static final int hms_downloading_new = 2131755559;
        public static final int hms_gamebox_name = 2131755560;
        public static final int hms_install = 2131755561;
        public static final int hms_install_message = 2131755562;
        public static final int hms_push_channel = 2131755563;
        public static final int hms_retry = 2131755564;
        public static final int hms_update = 2131755565;
        public static final int hms_update_message = 2131755566;
        public static final int hms_update_message_new = 2131755567;
        public static final int hms_update_title = 2131755568;
        public static final int no_available_network_prompt_toast = 2131755687;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131756437;
        public static final int third_app_dl_install_failed = 2131756438;
        public static final int third_app_dl_sure_cancel_download = 2131756439;
        public static final int upsdk_app_dl_installing = 2131756465;
        public static final int upsdk_app_download_info_new = 2131756466;
        public static final int upsdk_app_size = 2131756467;
        public static final int upsdk_app_version = 2131756468;
        public static final int upsdk_cancel = 2131756469;
        public static final int upsdk_checking_update_prompt = 2131756470;
        public static final int upsdk_choice_update = 2131756471;
        public static final int upsdk_detail = 2131756472;
        public static final int upsdk_install = 2131756473;
        public static final int upsdk_ota_app_name = 2131756474;
        public static final int upsdk_ota_cancel = 2131756475;
        public static final int upsdk_ota_force_cancel_new = 2131756476;
        public static final int upsdk_ota_notify_updatebtn = 2131756477;
        public static final int upsdk_ota_title = 2131756478;
        public static final int upsdk_update_check_no_new_version = 2131756479;
        public static final int upsdk_updating = 2131756480;

        private string() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131493226;
        public static final int hwpush_buttons_layout = 2131493227;
        public static final int hwpush_icons_layout = 2131493228;
        public static final int hwpush_layout2 = 2131493229;
        public static final int hwpush_layout4 = 2131493230;
        public static final int hwpush_layout7 = 2131493231;
        public static final int hwpush_layout8 = 2131493232;
        public static final int upsdk_app_dl_progress_dialog = 2131493714;
        public static final int upsdk_ota_update_view = 2131493715;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131296407;
        public static final int appsize_textview = 2131296486;
        public static final int big_pic = 2131296558;
        public static final int cancel_imageview = 2131296621;
        public static final int content_layout = 2131296731;
        public static final int content_textview = 2131296733;
        public static final int divider = 2131296799;
        public static final int download_info_progress = 2131296800;
        public static final int hms_message_text = 2131296992;
        public static final int hms_progress_bar = 2131296993;
        public static final int hms_progress_text = 2131296994;
        public static final int icon = 2131297004;
        public static final int line1 = 2131297502;
        public static final int line3 = 2131297503;
        public static final int linear_buttons = 2131297507;
        public static final int linear_icons = 2131297508;
        public static final int name = 2131297700;
        public static final int name_layout = 2131297701;
        public static final int name_textview = 2131297702;
        public static final int right_btn = 2131298208;
        public static final int size = 2131298418;
        public static final int size_layout = 2131298419;
        public static final int small_btn = 2131298422;
        public static final int smallicon = 2131298424;
        public static final int status_bar_latest_event_content = 2131298472;
        public static final int text = 2131298507;
        public static final int third_app_dl_progress_text = 2131298528;
        public static final int third_app_dl_progressbar = 2131298529;
        public static final int third_app_warn_text = 2131298530;
        public static final int title = 2131298545;
        public static final int version = 2131299309;
        public static final int version_layout = 2131299310;
        public static final int version_textview = 2131299311;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131232590;
        public static final int upsdk_cancel_normal = 2131232591;
        public static final int upsdk_cancel_pressed = 2131232592;
        public static final int upsdk_third_download_bg = 2131232593;
        public static final int upsdk_update_all_button = 2131232594;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165713;
        public static final int upsdk_dialog_subtitle_size = 2131165714;

        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2131100249;
        public static final int upsdk_blue_text_007dff = 2131100250;
        public static final int upsdk_category_button_select_pressed = 2131100251;
        public static final int upsdk_white = 2131100252;

        private color() {
        }
    }
}
