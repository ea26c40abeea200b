/*
 * Holds the rating screen's views as public final fields: five rating ImageButtons inside a
 * RelativeLayout, an EditText, two ToggleButtons, three TextViews, a done button and the included
 * nav bar binding. It declares no bound variables, so RatingBinding only has to map views and
 * forward rebinds to the nav bar.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

public abstract class RatingBaseBinding extends ViewDataBinding {

    public final Button btnDone;
    public final EditText editText;
    public final ImageButton rating1;
    public final ImageButton rating2;
    public final ImageButton rating3;
    public final ImageButton rating4;
    public final ImageButton rating5;
    public final RelativeLayout ratingBar;
    public final ToggleButton toggleFacebook;
    public final ToggleButton toggleShare;
    public final NavBarBinding navBar;
    public final TextView txtAllow;
    public final TextView txtHeader;
    public final TextView txtHow;

    /**
     * The argument order must match the casts in RatingBinding's constructor, since views are
     * passed by position and several share a type.
     */
    protected RatingBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            Button btnDone,
            EditText editText,
            ImageButton rating1,
            ImageButton rating2,
            ImageButton rating3,
            ImageButton rating4,
            ImageButton rating5,
            RelativeLayout ratingBar,
            ToggleButton toggleFacebook,
            ToggleButton toggleShare,
            NavBarBinding navBar,
            TextView txtAllow,
            TextView txtHeader,
            TextView txtHow
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDone = btnDone;
        this.editText = editText;
        this.rating1 = rating1;
        this.rating2 = rating2;
        this.rating3 = rating3;
        this.rating4 = rating4;
        this.rating5 = rating5;
        this.ratingBar = ratingBar;
        this.toggleFacebook = toggleFacebook;
        this.toggleShare = toggleShare;
        this.navBar = navBar;
        // Registers navBar as contained in this binding, so its rebinds run through this parent;
        // every other field is a plain view.
        setContainedBinding(this.navBar);
        this.txtAllow = txtAllow;
        this.txtHeader = txtHeader;
        this.txtHow = txtHow;
    }
}
