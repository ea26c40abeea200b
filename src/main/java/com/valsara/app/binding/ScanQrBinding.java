/*
 * Holds the QR scan screen's view handles, including the included nav bar binding, plus one
 * nullable Boolean variable for visits mode. The subclass implements setVisitsMode to record the
 * value and schedule a rebind that updates button visibility and the hint text. getVisitsMode
 * returns the stored value, which stays null until it is set.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ScanQrBinding extends ViewDataBinding {
    // views
    public final ImageView barcodeImage;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button scanButton;
    public final ImageView orImage;
    public final NavBarBinding navBar;
    public final TextView descriptionText;
    public final TextView learnText;
    public final TextView scanHintText;
    // variables
    protected Boolean mVisitsMode;

    protected ScanQrBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , ImageView barcodeImage
        , Button primaryButton
        , Button secondaryButton
        , Button scanButton
        , ImageView orImage
        , NavBarBinding navBar
        , TextView descriptionText
        , TextView learnText
        , TextView scanHintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.scanButton = scanButton;
        this.orImage = orImage;
        this.navBar = navBar;
        // Links the assigned navBar as a child binding.
        setContainedBinding(this.navBar);
        this.descriptionText = descriptionText;
        this.learnText = learnText;
        this.scanHintText = scanHintText;
    }
    /**
     * Implementations store the value, which may be null, and mark it dirty.
     */
    public abstract void setVisitsMode(Boolean visitsMode);
    public Boolean getVisitsMode() {
        return mVisitsMode;
    }
}
