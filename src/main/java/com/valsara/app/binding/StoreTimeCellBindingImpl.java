/*
 * Binds one row of store hours from a time slot and an open flag. setTimeSlot (id 13) sets dirty
 * bit 0x1, setOpen (id 21) sets bit 0x2, and invalidateAll sets bit 0x4. executeBindings rebuilds
 * the day and range texts under mask 0x5 and the row's alpha under mask 0x6, so changing one
 * variable leaves the other variable's views alone.
 */
package com.valsara.app.binding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsara.app.R;

public class StoreTimeCellBindingImpl extends StoreTimeCellBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the separator comes from the id table. Root 0, day text 1 and hours text 2 are
        // found through binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.seperator, 3);
    }
    // views
    private final LinearLayout container;

    public StoreTimeCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoreTimeCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the separator, is passed first, matching the base constructor's order.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.dayText.setTag(null);
        this.hoursText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setTimeSlot(com.galberia.store.StoreHours timeSlot) {
        this.mTimeSlot = timeSlot;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The rebind is only scheduled here, and the texts update on the next executeBindings.
        super.requestRebind();
    }
    @Override
    public void setOpen(Boolean open) {
        this.mOpen = open;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step means a setter that runs during this
            // pass sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        float containerAlpha = 0.0f;
        com.galberia.store.StoreHours timeSlot = mTimeSlot;
        java.lang.Boolean open = mOpen;
        java.lang.String openingTime = null;
        java.lang.String closingTime = null;
        java.lang.String day = null;
        java.lang.String timeRangeText = null;

        if ((dirtyFlags & (0x5L)) != 0) {
                if (timeSlot != null) {
                    openingTime = timeSlot.getStartTime();
                    closingTime = timeSlot.getEndTime();
                    day = timeSlot.getDay();
                }
                // Built even when timeSlot is null, in which case both times stay null and the
                // text reads "null TO null". For example, start "09:00" and end "17:00" give
                // "09:00 TO 17:00".
                timeRangeText = openingTime + " TO " + closingTime;
        }
        if ((dirtyFlags & (0x6L)) != 0) {
                // A null flag unboxes to false, so a row whose flag is unset is drawn at 0.22
                // alpha.
                final boolean isOpen = ViewDataBinding.safeUnbox(open);
                if ((dirtyFlags & (0x6L)) != 0) {
                    dirtyFlags |= isOpen ? 0x10L : 0x8L;
                }
                // closed slots are dimmed
                containerAlpha = ((isOpen) ? (1.0f) : (0.22f));
        }
        // The alpha is applied only when the SDK level reported by getBuildSdkInt is HONEYCOMB or
        // later; on lower levels the row keeps its current alpha.
        if ((dirtyFlags & (0x6L)) != 0 && getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            this.container.setAlpha(containerAlpha);
        }
        if ((dirtyFlags & (0x5L)) != 0) {
            // dayText shows the day and hoursText the whole time range.
            TextViewBindingAdapter.setText(this.dayText, day);
            TextViewBindingAdapter.setText(this.hoursText, timeRangeText);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 13 and 21 return false and change nothing.
        if (13 == variableId) {
            setTimeSlot((com.galberia.store.StoreHours) variable);
        }
        else if (21 == variableId) {
            setOpen((Boolean) variable);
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
