package com.galberia;

public final class ResourceIds {
    public static final class FlagIds {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
        public static final int abc_allow_stacked_button_bar = 0x7f040001;
        public static final int abc_config_actionMenuItemAllCaps = 0x7f040002;
        public static final int isTesting = 0x7f040003;
    }

    public static final class StringIds {
        public static final int BASE_DEVELOPMENT_API = 0x7f100000;
        public static final int BASE_PRODUCTION_API = 0x7f100001;
        public static final int Backdoor_App_HashKey_Debug = 0x7f100002;
        public static final int Backdoor_App_HashKey_Production = 0x7f100003;
        public static final int abc_action_bar_home_description = 0x7f100004;
        public static final int abc_action_bar_up_description = 0x7f100005;
        public static final int abc_action_menu_overflow_description = 0x7f100006;
        public static final int abc_action_mode_done = 0x7f100007;
        public static final int abc_activity_chooser_view_see_all = 0x7f100008;
        public static final int abc_activitychooserview_choose_application = 0x7f100009;
        public static final int abc_capital_off = 0x7f10000a;
        public static final int abc_capital_on = 0x7f10000b;
        public static final int abc_menu_alt_shortcut_label = 0x7f10000c;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f10000d;
        public static final int abc_menu_delete_shortcut_label = 0x7f10000e;
        public static final int abc_menu_enter_shortcut_label = 0x7f10000f;
        public static final int abc_menu_function_shortcut_label = 0x7f100010;
        public static final int abc_menu_meta_shortcut_label = 0x7f100011;
        public static final int abc_menu_shift_shortcut_label = 0x7f100012;
        public static final int abc_menu_space_shortcut_label = 0x7f100013;
        public static final int abc_menu_sym_shortcut_label = 0x7f100014;
        public static final int abc_prepend_shortcut_label = 0x7f100015;
        public static final int abc_search_hint = 0x7f100016;
        public static final int abc_searchview_description_clear = 0x7f100017;
        public static final int abc_searchview_description_query = 0x7f100018;
        public static final int abc_searchview_description_search = 0x7f100019;
        public static final int abc_searchview_description_submit = 0x7f10001a;
        public static final int abc_searchview_description_voice = 0x7f10001b;
        public static final int abc_shareactionprovider_share_with = 0x7f10001c;
        public static final int abc_shareactionprovider_share_with_application = 0x7f10001d;
        public static final int abc_toolbar_collapse_description = 0x7f10001e;
        public static final int api_header_key_accept_language = 0x7f100025;
        public static final int api_header_key_accept_timezone = 0x7f100026;
        public static final int api_header_key_api_version = 0x7f100027;
        public static final int api_header_key_app_key = 0x7f100028;
        public static final int api_header_key_build = 0x7f100029;
        public static final int api_header_key_content_type = 0x7f10002a;
        public static final int api_header_key_device_id = 0x7f10002b;
        public static final int api_header_key_model = 0x7f10002c;
        public static final int api_header_key_os = 0x7f10002d;
        public static final int api_header_key_user_agent = 0x7f10002e;
        public static final int api_header_key_version = 0x7f10002f;
        public static final int app_name = 0x7f100032;
        public static final int preference_file_user = 0x7f100130;
        public static final int search_menu_title = 0x7f100145;
        public static final int status_bar_notification_info_overflow = 0x7f100151;
        public static final int str_login = 0x7f100153;
        public static final int str_logout = 0x7f100154;
    }
}
