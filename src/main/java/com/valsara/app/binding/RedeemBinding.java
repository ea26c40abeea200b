/*
 * Switches the redeem screen between the RecyclerView and a typed amount according to the enabled
 * variable. setEnabled marks bit 0x2 and invalidateAll bit 0x4. When either bit is set,
 * executeBindings unboxes enabled, shows either amountInput or recyclerView, and picks the
 * matching hint string for txtHint. The nav bar include is rebound on every pass.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;

public class RedeemBinding extends RedeemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;


    private static final SparseIntArray VIEWS_WITH_IDS;

    private long mDirtyFlags = -1;
    private final RelativeLayout container;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // The nav_bar include sits in the root container at slot 0 and takes slot 4; amountInput,
        // recyclerView and txtHint fill slots 1 to 3 without id entries.
        INCLUDES.setIncludes(0, new String[]{"nav_bar"}, new int[]{4}, new int[]{R.layout.nav_bar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.txt_header, 5);
        VIEWS_WITH_IDS.put(R.id.txt_banked, 6);
        VIEWS_WITH_IDS.put(R.id.txt_amount, 7);
        VIEWS_WITH_IDS.put(R.id.btn_redeem, 8);
    }

    public RedeemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private RedeemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[8]
                , (EditText) bindings[1]
                , (RecyclerView) bindings[2]
                , (NavBarBinding) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        // Clears the tags of the three views whose visibility or text executeBindings sets.
        this.amountInput.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.txtHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 0x4 alone is enough, because executeBindings tests 0x6 and so
            // treats a full invalidation like a change of enabled.
            mDirtyFlags = 0x4L;
        }
        this.navBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 17 is the id that setVariable routes back to setEnabled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int recyclerViewVisibility = 0;
        int amountInputVisibility = 0;
        String hintText = null;
        Boolean enabled = this.enabled;
        boolean isEnabled = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null enabled into false, so the disabled layout is the default
            // until a value is set.
            isEnabled = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x6L) != 0) {
                if(isEnabled) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            // Enabled hides the list and shows amountInput, and disabled does the opposite, so
            // exactly one of them is ever visible.
            recyclerViewVisibility = isEnabled ? View.GONE : View.VISIBLE;
            // Example: setEnabled(true) leaves a snapshot of 0x2, and 0x2 & 0x6 is nonzero, so the
            // list becomes GONE, the amount input VISIBLE, and the hint reads
            // R.string.redeem_dollar; false or null gives the reverse with
            // R.string.i_want_to_type.
            if(isEnabled) {
                // The string is read from txtHint's resources on each pass, so it follows the
                // current configuration.
                hintText = txtHint.getResources().getString(R.string.redeem_dollar);

            } else {
                hintText = txtHint.getResources().getString(R.string.i_want_to_type);
            }
            amountInputVisibility = isEnabled ? View.VISIBLE : View.GONE;
        }


        // Visibility and hint are applied in the same pass, so they stay in step.
        if ((dirtyFlags & 0x6L) != 0) {
            this.amountInput.setVisibility(amountInputVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHint, hintText);
        }
        ViewDataBinding.executeBindingsOn(navBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (17 == variableId) {
            // Casts without a check, so a non-Boolean value throws ClassCastException.
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
