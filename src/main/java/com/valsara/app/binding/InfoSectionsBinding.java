/*
 * Holds the info-sections screen's view handles: a top text, four heading and subheading text
 * pairs, and the included nav bar binding. The subclass constructor supplies each one exactly
 * once. The fields are final and none is tied to a variable.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class InfoSectionsBinding extends ViewDataBinding {
    // views
    public final NavBarBinding navBar;
    public final TextView head1Text;
    public final TextView head2Text;
    public final TextView head3Text;
    public final TextView head4Text;
    public final TextView sub1Text;
    public final TextView sub2Text;
    public final TextView sub3Text;
    public final TextView sub4Text;
    public final TextView topText;

    protected InfoSectionsBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , NavBarBinding navBar
        , TextView head1Text
        , TextView head2Text
        , TextView head3Text
        , TextView head4Text
        , TextView sub1Text
        , TextView sub2Text
        , TextView sub3Text
        , TextView sub4Text
        , TextView topText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navBar = navBar;
        // Registered as a child right after its own assignment and before the text fields, because
        // the call needs the nav bar reference already set.
        setContainedBinding(this.navBar);
        this.head1Text = head1Text;
        this.head2Text = head2Text;
        this.head3Text = head3Text;
        this.head4Text = head4Text;
        this.sub1Text = sub1Text;
        this.sub2Text = sub2Text;
        this.sub3Text = sub3Text;
        this.sub4Text = sub4Text;
        this.topText = topText;
    }
}
