/*
 * Binds the QR scan layout and derives three view states from the visits-mode variable: primary
 * button visibility, secondary button visibility and the scan hint string. setVisitsMode, or
 * setVariable with id 18, stores the value, sets dirty bit 0x2 and requests a rebind, while
 * invalidateAll sets bit 0x4 instead. executeBindings applies the derived values when either bit
 * is set, then reruns the included nav bar unconditionally.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsara.app.R;

public class ScanQrBindingImpl extends ScanQrBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: root 0, hint text 1, primary 2, secondary 3, nav bar 4 from the include, and
        // the five ids below at 5 to 9. Slots 1 to 3 have no entry in the id table; mapBindings
        // finds them by their binding tags, which the constructor then clears.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
            , new String[] {"nav_bar"}
            , new int[] {4}
            , new int[] {R.layout.nav_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barcode, 5);
        sViewsWithIds.put(R.id.imag_or, 6);
        sViewsWithIds.put(R.id.txt_description, 7);
        sViewsWithIds.put(R.id.btn_scan, 8);
        sViewsWithIds.put(R.id.txt_learn, 9);
    }
    // views
    private final RelativeLayout rootLayout;

    public ScanQrBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ScanQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[8]
            , (ImageView) bindings[6]
            , (NavBarBinding) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scanHintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        navBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setVisitsMode(Boolean visitsMode) {
        this.mVisitsMode = visitsMode;
        synchronized(this) {
            // The OR keeps any pending full-rebind bit. The value itself is stored before the lock
            // is taken.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable accepts, so observers of this binding see the change.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visitsMode = mVisitsMode;
        int primaryButtonVisibility = 0;
        int secondaryButtonVisibility = 0;
        java.lang.String scanHintTextString = null;

        // Mask 0x6 covers both the variable bit 0x2 and the full-rebind bit 0x4. After
        // construction the flags are 0x4, so the first pass computes with an unset mode.
        if ((dirtyFlags & (0x6L)) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset mode behaves like normal
                // mode.
                final boolean isVisitsMode = ViewDataBinding.safeUnbox(visitsMode);

                if((dirtyFlags & (0x6L)) != 0) {
                    if(isVisitsMode) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
                secondaryButtonVisibility = ((isVisitsMode) ? (View.VISIBLE) : (View.GONE));
                // Normal mode gives primary VISIBLE and secondary GONE. Visits mode gives primary
                // INVISIBLE, so it still takes up its space, and secondary VISIBLE.
                primaryButtonVisibility = ((isVisitsMode) ? (View.INVISIBLE) : (View.VISIBLE));

                // Picks one of two string resources through the hint view's own resources on every
                // pass where the mask matches.
                scanHintTextString = isVisitsMode ? scanHintText.getResources().getString(R.string.scan_this_qr_code_visits) : scanHintText.getResources().getString(R.string.scan_this_qr_code);
        }
        if ((dirtyFlags & (0x6L)) != 0) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
            TextViewBindingAdapter.setText(this.scanHintText, scanHintTextString);
        }
        // Runs the nav bar's pending bindings on every pass, even when none of this binding's own
        // bits was set.
        executeBindingsOn(navBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable was not taken.
        if (18 == variableId) {
            setVisitsMode((Boolean) variable);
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
