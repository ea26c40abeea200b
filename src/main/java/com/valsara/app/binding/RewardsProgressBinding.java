/*
 * Drives the visibility of three parts of a rewards progress layout from two flags: completed
 * toggles the check icon and the pending layout in opposite ways, and earnEnabled shows or hides
 * the secondary button. setCompleted and setEarnEnabled store a value, set dirty bit 1 or 2 and
 * request a rebind; invalidateAll sets bit 8. executeBindings snapshots and clears the flags under
 * the lock and updates only the views whose inputs changed.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;

public class RewardsProgressBinding extends RewardsProgressBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Nine views are found by id in slots 4 to 12; slots 0 to 3, which hold the root, pending
        // layout, check icon and secondary button, are filled without entries here.
        viewsWithIds.put(R.id.pizza_layout, 4);
        viewsWithIds.put(R.id.pizza_progress_view, 5);
        viewsWithIds.put(R.id.img_shadow, 6);
        viewsWithIds.put(R.id.txt_points_a, 7);
        viewsWithIds.put(R.id.txt_layout, 8);
        viewsWithIds.put(R.id.txt_points_b, 9);
        viewsWithIds.put(R.id.img_question, 10);
        viewsWithIds.put(R.id.btn_layout, 11);
        viewsWithIds.put(R.id.btn_earn, 12);
    }

    private long mDirtyFlags = -1;

    public RewardsProgressBinding(
             DataBindingComponent bindingComponent,
             View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private RewardsProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the base parameter order: the first argument, earnButton, comes
        // from slot 12, and pointsLayout is the root in slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.valsara.app.view.component.PizzaProgressView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Only views with a slot below 4 get their tag cleared: the three bound views and the
        // root.
        this.secondaryButton.setTag(null);
        this.checkIcon.setTag(null);
        this.pointsLayout.setTag(null);
        this.pendingLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 passes both the 9 and the 10 masks, so a full refresh recomputes all three
                // visibilities.
                mDirtyFlags = 8;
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
    public void setRewardsItem(RewardsHomeFragment rewardsItem) {
        // Sets no dirty bit and requests no rebind, and setVariable has no id for it, so nothing
        // on screen changes here.
        this.rewardsItem = rewardsItem;
    }

    @Override
    public void setEarnEnabled(Boolean earnEnabled) {
        this.earnEnabled = earnEnabled;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean completed = this.completed;
        int checkIconVisibility = 0;
        java.lang.Boolean earnEnabled = this.earnEnabled;
        boolean isEarnEnabled = false;
        int secondaryButtonVisibility = 0;
        int pendingLayoutVisibility = 0;
        boolean isCompleted = false;

        // Mask 9 is completed (1) or full refresh (8); safeUnbox maps a null completed to false.
        if ((dirtyFlags & 9) != 0) {

                // read safeUnbox(completed)
                isCompleted = ViewDataBinding.safeUnbox(completed);
            // Bits 16 to 512 only mark the chosen branch in this local copy; the later checks test
            // masks 9 and 10 alone.
            if((dirtyFlags & 9) != 0) {
                if(isCompleted) {
                        dirtyFlags |= 32;
                }
                else {
                        dirtyFlags |= 16;
                }
            }
            if((dirtyFlags & 9) != 0) {
                if(isCompleted) {
                        dirtyFlags |= 512;
                }
                else {
                        dirtyFlags |= 256;
                }
            }

                // read safeUnbox(completed) ? View.GONE : View.VISIBLE
                checkIconVisibility = ((isCompleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(completed) ? View.VISIBLE : View.GONE
                pendingLayoutVisibility = ((isCompleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 10 is earnEnabled (2) or full refresh (8); a null earnEnabled unboxes to false and
        // hides the secondary button.
        if ((dirtyFlags & 10) != 0) {
                // read safeUnbox(earnEnabled)
                isEarnEnabled = ViewDataBinding.safeUnbox(earnEnabled);
            if((dirtyFlags & 10) != 0) {
                if(isEarnEnabled) {
                        dirtyFlags |= 128;
                }
                else {
                        dirtyFlags |= 64;
                }
            }

                // read safeUnbox(earnEnabled) ? View.VISIBLE : View.GONE
                secondaryButtonVisibility = ((isEarnEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 10) != 0) {

            this.secondaryButton.setVisibility(secondaryButtonVisibility);
        }
        // Example: setCompleted(true) alone leaves the flags at 1, so 1 & 9 passes and 1 & 10 does
        // not; the check icon becomes GONE, the pending layout VISIBLE, and the secondary button
        // stays as it was.
        if ((dirtyFlags & 9) != 0) {

            this.checkIcon.setVisibility(checkIconVisibility);
            this.pendingLayout.setVisibility(pendingLayoutVisibility);
        }
    }

    @Override
    public void setCompleted(Boolean completed) {
        this.completed = completed;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Reports under id 7, the same id setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setEarnEnabled((Boolean) variable);
        }
        else if (7 == variableId) {
            // A null passes the cast; a non-Boolean value throws ClassCastException.
            setCompleted((Boolean) variable);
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
