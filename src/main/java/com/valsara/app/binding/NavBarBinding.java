/*
 * Holds the title text and the text and image buttons on each side of a toolbar layout. The fields
 * are fixed in the constructor. The class has no inflate methods; WebViewBinding obtains one as
 * its nested nav_bar binding.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NavBarBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonLeft;
    @NonNull
    public final Button buttonRight;
    @NonNull
    public final ImageButton imageButtonLeft;
    @NonNull
    public final ImageButton imageButtonRight;
    // views
    @NonNull
    public final TextView title;

    /**
     * The parameters list the two Buttons, then the two ImageButtons, then the title.
     */
    protected NavBarBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                            Button buttonLeft, Button buttonRight, ImageButton imageButtonLeft,
                            ImageButton imageButtonRight, TextView title) {
        super(bindingComponent, root_, localFieldCount);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.imageButtonLeft = imageButtonLeft;
        this.imageButtonRight = imageButtonRight;
        this.title = title;
    }
}
