package com.valsara.app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for web view screens: holds a web view plus two included bindings, a permission bar and a
 * nav bar.
 */
public abstract class WebViewBaseBinding extends ViewDataBinding {

    public final PermissionBaseBinding navBar;

    public final View divider;

    public final LinearLayout container;

    public final NavBarBinding toolbarBinding;

    public final WebView webView;
    protected WebViewBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PermissionBaseBinding navBar, View divider, LinearLayout container, NavBarBinding toolbarBinding, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.navBar = navBar;
        // Both included bindings are registered so they are rebound and released with this
        // binding.
        setContainedBinding(this.navBar);
        this.divider = divider;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
        this.webView = webView;
    }
}
