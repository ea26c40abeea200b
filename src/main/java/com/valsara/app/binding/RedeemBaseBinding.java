/*
 * Holds the redeem screen's views, among them an amount EditText, a RecyclerView and the included
 * nav bar binding. It declares one nullable Boolean variable, enabled, which RedeemBinding uses to
 * choose between the list and the amount input.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RedeemBaseBinding extends ViewDataBinding {

    public final Button btnRedeem;
    public final EditText amountInput;
    public final RecyclerView recyclerView;
    public final NavBarBinding navBar;
    public final TextView txtAmount;
    public final TextView txtBanked;
    public final TextView txtHeader;
    public final TextView txtHint;

    protected RedeemBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            Button btnRedeem,
            EditText amountInput,
            RecyclerView recyclerView,
            NavBarBinding navBar,
            TextView txtAmount,
            TextView txtBanked,
            TextView txtHeader,
            TextView txtHint
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRedeem = btnRedeem;
        this.amountInput = amountInput;
        this.recyclerView = recyclerView;
        this.navBar = navBar;
        // The nav bar is registered as contained, so its rebinds go through this binding.
        setContainedBinding(this.navBar);
        this.txtAmount = txtAmount;
        this.txtBanked = txtBanked;
        this.txtHeader = txtHeader;
        this.txtHint = txtHint;
    }

    /**
     * Implementations store the value in enabled and schedule a rebind; the Boolean type lets null
     * through.
     */
    public abstract void setEnabled(Boolean enabled);

    protected Boolean enabled;
}
