/*
 * Holds the about-us screen's view handles: a description text, a logo image and the included nav
 * bar binding. The subclass constructor fills each field once, and the fields stay final
 * afterwards.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AboutUsBinding extends ViewDataBinding {
    // views
    public final TextView descriptionText;
    public final ImageView logoImage;
    public final NavBarBinding navBar;

    protected AboutUsBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , TextView descriptionText
        , ImageView logoImage
        , NavBarBinding navBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.logoImage = logoImage;
        this.navBar = navBar;
        // Links navBar as a child binding of this one, so it must come after navBar is assigned.
        setContainedBinding(this.navBar);
    }
}
