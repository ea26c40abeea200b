/*
 * Binds a cell whose root is a single TextView: setText and setEnabled store a value, set its
 * dirty bit and request a rebind, and executeBindings later copies the values to the view. Bit 1
 * stands for text, bit 2 for enabled and bit 4 for a full refresh, and setVariable routes ids 3
 * and 21 to the two setters. Each pass takes and clears the flags under the object's lock, so a
 * setter that runs meanwhile is picked up by the next pass.
 */
package com.valsara.app.binding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class RedeemCellBinding extends RedeemCellBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id table and one slot, mapBindings fills only slot 0, the root TextView.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.TextView cellText;

    private long mDirtyFlags = -1;

    public RedeemCellBinding(
             DataBindingComponent bindingComponent,
             View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private RedeemCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cellText = (android.widget.TextView) bindings[0];
        this.cellText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 passes both the 6 and the 5 masks in executeBindings, so a full refresh
                // rewrites color, alpha and text.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;
        float textViewAlpha = 0f;
        int textViewTextColor = 0;
        boolean isEnabled = false;
        java.lang.Boolean enabled = this.enabled;

        // Mask 6 is enabled (2) or full refresh (4); safeUnbox turns a null enabled into false, so
        // an unset flag draws the disabled look with alpha 0.1.
        if ((dirtyFlags & 6) != 0) {

                // read safeUnbox(enabled)
                isEnabled = ViewDataBinding.safeUnbox(enabled);
            // Bits 8 to 64 only mark the chosen branch in the local copy; the checks below test
            // bits 1, 2 and 4 alone.
            if((dirtyFlags & 6) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 16;
                }
                else {
                        dirtyFlags |= 8;
                }
            }
            if((dirtyFlags & 6) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 64;
                }
                else {
                        dirtyFlags |= 32;
                }
            }

                // read safeUnbox(enabled) ? 1.0f : 0.1f
                textViewAlpha = ((isEnabled) ? (1.0f) : (0.1f));
                // read safeUnbox(enabled) ? @color/black_two : @color/gunmetal
                textViewTextColor = ((isEnabled) ? (getColorFromResource(cellText, R.color.black_two)) : (getColorFromResource(cellText, R.color.gunmetal)));
        }
        if ((dirtyFlags & 6) != 0) {

            this.cellText.setTextColor(textViewTextColor);
            // View.setAlpha exists from API level 11, so older devices get only the color change.
            if(getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {

                this.cellText.setAlpha(textViewAlpha);
            }
        }
        // Mask 5 is text (1) or full refresh (4); for example setText alone leaves the flags at 1,
        // so color and alpha stay as they were.
        if ((dirtyFlags & 5) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellText, text);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setText((String) variable);
        }
        else if (21 == variableId) {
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
