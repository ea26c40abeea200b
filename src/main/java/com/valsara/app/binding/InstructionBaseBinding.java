/*
 * Holds the instruction screen's two title and two instruction TextViews plus the included nav bar
 * binding.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InstructionBaseBinding extends ViewDataBinding {

    public final NavBarBinding navBar;
    public final TextView txtInstruction;
    public final TextView txtInstruction2;
    public final TextView txtTitle;
    public final TextView txtTitle2;

    protected InstructionBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            NavBarBinding navBar,
            TextView txtInstruction,
            TextView txtInstruction2,
            TextView txtTitle,
            TextView txtTitle2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.navBar = navBar;
        // Registers navBar as contained in this binding, so its rebind requests are handled
        // through this parent and it is rebound along with it.
        setContainedBinding(this.navBar);
        this.txtInstruction = txtInstruction;
        this.txtInstruction2 = txtInstruction2;
        this.txtTitle = txtTitle;
        this.txtTitle2 = txtTitle2;
    }
}
