/*
 * Binds one RedemptionRecord to the barcode layout. setBarcode stores the record and marks it
 * dirty, and the framework later calls executeBindings, which copies the name, description and
 * tracking code into their TextViews and shows the expiry through StringUtils.formatTimeRemaining.
 * The public constructor collects the inflated views into eight slots, and the private one hands
 * them to the base class. mDirtyFlags is guarded by this object's lock and records what must be
 * rebound: 0x1 for a new record, 0x2 for a full invalidation.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;
import com.valsara.app.utils.StringUtils;
import com.galberia.redemption.RedemptionRecord;

public class BarcodeBinding extends BarcodeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots 5, 6 and 7 are located by these ids; mapBindings fills slots 0 to 4 without an
        // entry here.
        VIEWS_WITH_IDS.put(R.id.barcode, 5);
        VIEWS_WITH_IDS.put(R.id.txt_msg, 6);
        VIEWS_WITH_IDS.put(R.id.btn_hide, 7);
    }

    private final RelativeLayout container;
    private final TextView txtDescription;
    private final TextView txtName;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first pass; the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public BarcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private BarcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (Button) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.txtName = (TextView) bindings[1];
        this.txtName.setTag(null);
        this.txtDescription = (TextView) bindings[2];
        this.txtDescription.setTag(null);
        this.txtCode.setTag(null);
        this.txtTimeRemaining.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x2 alone already makes executeBindings refresh
            // every text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setBarcode(RedemptionRecord barcode) {
        this.barcode = barcode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the same id that setVariable routes back to setBarcode.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setBarcode arriving after this
            // point sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        RedemptionRecord barcode = this.barcode;
        String barcodeRedeemableDescription = null;
        String barcodeRedeemableName = null;
        String barcodeExpiringAt = null;
        String barcodeRedemptionTrackingCode = null;
        // Example: after construction and one setBarcode the snapshot is 0x2 | 0x1 = 0x3, which
        // passes this test; a snapshot of 0 reads and writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (barcode != null) {
                // read barcode.redeemableDescription
                barcodeRedeemableDescription = barcode.getRedeemableDescription();
                // read barcode.redeemableName
                barcodeRedeemableName = barcode.getRedeemableName();
                // read barcode.redemptionTrackingCode
                barcodeRedemptionTrackingCode = barcode.getRedemptionTrackingCode();
                // read barcode.expiringAt
                barcodeExpiringAt = barcode.getExpiringAt();
            }

            // read StringUtils.formatTimeRemaining(barcode.expiringAt)
            barcodeExpiringAt = StringUtils.formatTimeRemaining(barcodeExpiringAt);
        }

        // With a null barcode all four values stay null, except whatever formatTimeRemaining
        // returns for null, and each TextView receives that value.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, barcodeRedeemableName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, barcodeRedeemableDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCode, barcodeRedemptionTrackingCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTimeRemaining, barcodeExpiringAt);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            // Casts without a check, so a value that is neither a RedemptionRecord nor null throws
            // ClassCastException.
            setBarcode((RedemptionRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observable field triggers a rebind here.
        return false;
    }
}
