package com.valsara.app.model;

/**
 * Entries of the More menu grid; MoreMenuAdapter picks each row's title and image by value.
 */
public enum MoreMenuItem {
    PROFILE,
    INVITE_FRIENDS,
    HISTORY,
    NUTRITIONAL_GUIDE,
    NEED_HELP,
    ABOUT_US,
    LOGOUT,
    LOGIN_SIGNUP
}
