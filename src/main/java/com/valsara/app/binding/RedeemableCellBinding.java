/*
 * Binds a RedeemableReward to a card cell: setItem stores the item, sets dirty bit 1 and requests
 * a rebind, and executeBindings writes the formatted title and the raw subtitle into two text
 * views kept in private fields. The button and image found by id go to the base class as public
 * fields. Bit 2 marks a full refresh from invalidateAll, and setVariable routes id 10 to setItem.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;
import com.valsara.app.utils.TextFormatter;
import com.valsara.app.view.fragment.rewards.redemption.RedeemableReward;

public class RedeemableCellBinding extends RedeemableCellBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 3 is the image with id img_offer and slot 4 the button with id btn_redeem; the base
        // constructor takes them in the order button, image.
        viewsWithIds.put(R.id.img_offer, 3);
        viewsWithIds.put(R.id.btn_redeem, 4);
    }
    // views
    private final androidx.cardview.widget.CardView rootCard;
    private final android.widget.TextView titleText;
    private final android.widget.TextView subtitleText;

    private long mDirtyFlags = -1;

    public RedeemableCellBinding(
             DataBindingComponent bindingComponent,
             View root) {
        // Five slots: 0 the card root, 1 title, 2 subtitle, 3 image, 4 button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private RedeemableCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);

        setRootTag(root);
        // Sets the flags to 2, so the first pass writes both texts even before setItem runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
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
    public void setItem(RedeemableReward item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsara.app.view.fragment.rewards.redemption.RedeemableReward item = this.item;
        java.lang.String formattedTitle = null;
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;

        // Mask 3 is item (1) or full refresh (2); a null item leaves both strings null, and
        // formatTitle still receives that null.
        if ((dirtyFlags & 3) != 0) {

                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                }

                // read TextFormatter.formatTitle(item.title)
                formattedTitle = TextFormatter.formatTitle(itemTitle);
        }
        // Title and subtitle change together on every pass that gets past the mask, since both
        // come from the same item.
        if ((dirtyFlags & 3) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, formattedTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            // A null passes the cast and clears the item; a value of another type throws
            // ClassCastException.
            setItem((RedeemableReward) variable);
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
