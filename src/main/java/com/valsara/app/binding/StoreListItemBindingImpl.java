/*
 * Binds one store cell from four variables: a click handler, a selected flag, a position and a
 * store location, set through the typed setters or setVariable. Each setter stores its value, sets
 * its own dirty bit (listener 0x1, selected 0x2, position 0x4, store item 0x8) and requests a
 * rebind; invalidateAll sets 0x10. executeBindings then updates only the views whose inputs
 * changed: the selection images, the logo and the three texts. The root's click listener is
 * attached only on a full rebind. Clicks arrive at onCallbackClick, which reads the current
 * handler and store item at that moment.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.valsara.app.R;
import com.valsara.app.generated.callback.ClickCallbackListener;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.view.fragment.location.LocationListAdapter;

public class StoreListItemBindingImpl extends StoreCellBaseBinding implements ClickCallbackListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the distance text (7) and the tag layout (8) come from the id table. Slots 0 to 6
        // are found through binding tags, and seven views have those tags cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_distance, 7);
        sViewsWithIds.put(R.id.tag_layout, 8);
    }
    // views
    private final ImageView checkIcon;
    // variables
    private final View.OnClickListener mClickListener;

    public StoreListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StoreListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The base constructor receives eight slots in its own parameter order,
        // while slot 3, the check icon, is kept in this class instead.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (FlexboxLayout) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        this.logo.setTag(null);
        this.checkIcon = (ImageView) bindings[3];
        this.checkIcon.setTag(null);
        this.radioImage.setTag(null);
        this.rootLayout.setTag(null);
        this.streetText.setTag(null);
        this.addressText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Built after the views are mapped and before invalidateAll, so the first pass, which
        // attaches it to the root under bit 0x10, already has it.
        mClickListener = new ClickCallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
    public void setListener(LocationListAdapter.ItemClickHandler listener) {
        this.mListener = listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so a new handler changes no view; it is
            // read from mListener when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(int position) {
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The position only feeds the logo check, under mask 0x1c.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setStoreItem(com.galberia.store.StoreLocation storeItem) {
        this.mStoreItem = storeItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // The fields are copied to locals so one click uses a single consistent pair. With no
        // handler nothing happens, and a null store item is passed on unchanged.
        final LocationListAdapter.ItemClickHandler listener = mListener;
        final com.galberia.store.StoreLocation storeItem = mStoreItem;

        if (listener != null) {
            listener.onItemClick(storeItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationListAdapter.ItemClickHandler listener = mListener;
        Boolean selected = mSelected;
        int position = mPosition;
        com.galberia.store.StoreLocation storeItem = mStoreItem;
        int logoVisibility = 0;
        int checkIconVisibility = 0;
        int radioImageVisibility = 0;
        String storeItemAddress = null;
        String formattedAddress = null;
        String storeItemName = null;

        // Mask 0x12 is the selected bit plus the full-rebind bit. A null selected value unboxes to
        // false, which shows checkIcon and hides radioImage.
        if ((dirtyFlags & (0x12L)) != 0) {
                final boolean isSelected = ViewDataBinding.safeUnbox(selected);
                if ((dirtyFlags & (0x12L)) != 0) {
                    if (isSelected) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }
                checkIconVisibility = ((isSelected) ? (View.GONE) : (View.VISIBLE));
                radioImageVisibility = ((isSelected) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & (0x1cL)) != 0) {
                // A null store item counts as id 0. For example, id 5 with position 5 gives
                // VISIBLE, position 4 gives GONE, and a null item with position 0 gives VISIBLE.
                int storeItemId = storeItem != null ? storeItem.getLocationId() : 0;
                // the logo is shown only on the cell whose store id equals the position value
                final boolean positionMatchesStoreItem = storeItemId == position;
                if ((dirtyFlags & (0x1cL)) != 0) {
                    dirtyFlags |= positionMatchesStoreItem ? 0x40L : 0x20L;
                }
                logoVisibility = positionMatchesStoreItem ? View.VISIBLE : View.GONE;
                // The texts are recomputed only when the store item changed or on a full rebind
                // (0x18), not for a position change alone.
                if ((dirtyFlags & (0x18L)) != 0) {
                    if (storeItem != null) {
                        storeItemAddress = storeItem.getAddress();
                        storeItemName = storeItem.getName();
                    }
                    // Called even when storeItem is null, unlike the two getters above, which
                    // leave their texts null in that case.
                    formattedAddress = AppUtils.formatAddress(storeItem);
                }
        }
        if ((dirtyFlags & (0x1cL)) != 0) {
            this.logo.setVisibility(logoVisibility);
        }
        if ((dirtyFlags & (0x12L)) != 0) {
            // Selection toggles the two images the opposite way: selected hides checkIcon and
            // shows radioImage.
            this.checkIcon.setVisibility(checkIconVisibility);
            this.radioImage.setVisibility(radioImageVisibility);
        }
        // The click listener is attached only on the full-rebind pass, since it never changes
        // after construction.
        if ((dirtyFlags & (0x10L)) != 0) {
            this.rootLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & (0x18L)) != 0) {
            // streetText shows the raw address, and addressText shows the formatted one from
            // AppUtils.
            TextViewBindingAdapter.setText(this.streetText, storeItemAddress);
            TextViewBindingAdapter.setText(this.addressText, formattedAddress);
            TextViewBindingAdapter.setText(this.nameText, storeItemName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((LocationListAdapter.ItemClickHandler) variable);
        }
        else if (5 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (20 == variableId) {
            // The cast unboxes an Integer, so a null or non-Integer value throws instead of
            // returning false.
            setPosition((int) variable);
        }
        else if (16 == variableId) {
            setStoreItem((com.galberia.store.StoreLocation) variable);
        }
        else {
            // Unknown ids leave every field untouched.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
