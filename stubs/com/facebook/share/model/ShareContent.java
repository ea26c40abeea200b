// Stand-in for ShareContent of the Facebook Android SDK (com.facebook.share.model), which is not
// used here: the base of what the share dialogs send.
package com.facebook.share.model;

public abstract class ShareContent {
}
