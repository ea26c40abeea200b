/*
 * Holds the no-data screen's views: an image, the root RelativeLayout and two texts. There is no
 * included layout and there are no variables, and the root layout itself is a public field.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NoDataBinding extends ViewDataBinding {
    // views
    public final ImageView noDataImage;
    /**
     * Public here, so the subclass clears its tag through this field instead of keeping its own
     * copy.
     */
    public final RelativeLayout rootLayout;
    public final TextView nothingTopText;
    public final TextView oopsText;

    protected NoDataBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , ImageView noDataImage
        , RelativeLayout rootLayout
        , TextView nothingTopText
        , TextView oopsText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataImage = noDataImage;
        this.rootLayout = rootLayout;
        this.nothingTopText = nothingTopText;
        this.oopsText = oopsText;
    }
}
