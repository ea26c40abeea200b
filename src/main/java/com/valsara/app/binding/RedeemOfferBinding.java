/*
 * Shows a reward offer on a card: setOffer stores the offer, sets dirty bit 1 and requests a
 * rebind, and executeBindings reads the offer's expiry, name and description into three text
 * views. The expiry and description lines are hidden with View.GONE when their source string is
 * empty, while the name is written on each pass. The button and image in slots 5 and 4 go to the
 * parent class; the card and text views in slots 0 to 3 are kept here, and bit 2 stands for a full
 * refresh set by invalidateAll.
 */
package com.valsara.app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;
import com.valsara.app.utils.TextFormatter;
import com.galberia.api.account.Reward;

public class RedeemOfferBinding extends OffersCellBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final androidx.cardview.widget.CardView rootCard;
    private final android.widget.TextView expiryText;
    private final android.widget.TextView nameText;
    private final android.widget.TextView descriptionText;
    private long mDirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the image and button have id entries; slots 0 to 3 are filled by mapBindings
        // without entries here.
        viewsWithIds.put(R.id.img_offer, 4);
        viewsWithIds.put(R.id.btn_redeem, 5);
    }

    public RedeemOfferBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 the card root, 1 expiry, 2 name, 3 description, 4 image, 5 button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private RedeemOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.expiryText = (android.widget.TextView) bindings[1];
        this.expiryText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[3];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 lets the mask-3 check in executeBindings pass even when no offer was set,
                // so texts and visibilities are written from a null offer.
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
    public void setOffer(Reward offer) {
        this.offer = offer;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Id 9 is the same id setVariable routes here, so a change is reported under the id that
        // sets it.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerExpiringAt = null;
        boolean offerExpiringAtEmpty = false;
        int descriptionVisibility = 0;
        java.lang.String expiryLine = null;
        java.lang.String offerName = null;
        Reward offer = this.offer;
        java.lang.String timeUntilExpiry = null;
        int expiryVisibility = 0;
        java.lang.String offerDescription = null;
        boolean offerDescriptionEmpty = false;

        // Mask 3 is offer (1) or full refresh (2); every output depends on the offer, so this one
        // check covers all of them.
        if ((dirtyFlags & 3) != 0) {

                // With a null offer every string stays null, so both optional lines become GONE
                // and formatTimeUntil receives null.
                if (offer != null) {
                    offerExpiringAt = offer.getExpiringAt();
                    offerName = offer.getName();
                    offerDescription = offer.getDescription();
                }

                // read TextFormatter.formatTimeUntil(offerExpiringAt)
                timeUntilExpiry = TextFormatter.formatTimeUntil(offerExpiringAt);
                // read TextUtils.isEmpty(offerExpiringAt)
                offerExpiringAtEmpty = TextUtils.isEmpty(offerExpiringAt);
                // read TextUtils.isEmpty(offerDescription)
                offerDescriptionEmpty = TextUtils.isEmpty(offerDescription);
            // Bits 4 to 32 only mark the chosen branch in this local copy; the check below tests
            // mask 3 alone.
            if((dirtyFlags & 3) != 0) {
                if(offerExpiringAtEmpty) {
                        dirtyFlags |= 32;
                }
                else {
                        dirtyFlags |= 16;
                }
            }
            if((dirtyFlags & 3) != 0) {
                if(offerDescriptionEmpty) {
                        dirtyFlags |= 8;
                }
                else {
                        dirtyFlags |= 4;
                }
            }

                // read ("Expire in ") + (TextFormatter.formatTimeUntil(offerExpiringAt))
                expiryLine = ("Expire in ") + (timeUntilExpiry);
            // read TextUtils.isEmpty(offerExpiringAt) ? View.GONE : View.VISIBLE
            expiryVisibility = ((offerExpiringAtEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(offerDescription) ? View.GONE : View.VISIBLE
            descriptionVisibility = ((offerDescriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: an offer with expiringAt "" and description "Free drink" gives isEmpty true and
        // false, so the expiry line is GONE and the description VISIBLE; the expiry text is still
        // set, only hidden.
        if ((dirtyFlags & 3) != 0) {

            this.expiryText.setVisibility(expiryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiryText, expiryLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, offerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, offerDescription);
            this.descriptionText.setVisibility(descriptionVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            // A value of any type other than Reward fails the cast with ClassCastException; a null
            // passes and clears the offer.
            setOffer((Reward) variable);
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
