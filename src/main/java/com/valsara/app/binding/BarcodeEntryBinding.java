/*
 * Holds the barcode-entry screen's view handles: an entry field, the enter prompt, scan and done
 * buttons, and the included nav bar binding, all set once by the subclass constructor. No
 * variables are declared, so the binding exposes views only.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BarcodeEntryBinding extends ViewDataBinding {
    // views
    public final Button doneButton;
    public final Button scanButton;
    public final EditText barcodeEdit;
    public final NavBarBinding navBar;
    public final TextView enterText;

    protected BarcodeEntryBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , Button doneButton
        , Button scanButton
        , EditText barcodeEdit
        , NavBarBinding navBar
        , TextView enterText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneButton = doneButton;
        this.scanButton = scanButton;
        this.barcodeEdit = barcodeEdit;
        this.navBar = navBar;
        // Registers the already assigned navBar as a child binding.
        setContainedBinding(this.navBar);
        this.enterText = enterText;
    }
}
