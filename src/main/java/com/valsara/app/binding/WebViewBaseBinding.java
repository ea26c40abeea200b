/*
 * Abstract binding base for a layout with a web view, a progress view inside a progress layout,
 * and included permission bar and nav bar bindings, all exposed as public final fields.
 */
package com.valsara.app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    public final PermissionBaseBinding permissionBar;

    public final View progressView;

    public final LinearLayout progressLayout;

    public final NavBarBinding navBar;

    public final WebView webView;
    protected WebViewBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PermissionBaseBinding permissionBar, View progressView, LinearLayout progressLayout, NavBarBinding navBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.permissionBar = permissionBar;
        // Each included binding is linked right after it is stored, so its rebind requests go
        // through this binding; the plain views need no linking.
        setContainedBinding(this.permissionBar);
        this.progressView = progressView;
        this.progressLayout = progressLayout;
        this.navBar = navBar;
        setContainedBinding(this.navBar);
        this.webView = webView;
    }
}
