package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galberia.store.StoreLocation;
import com.google.android.flexbox.FlexboxLayout;
import com.valsara.app.R;
import com.valsara.app.utils.AppUtils;

/**
 * Location detail binding: shows the location's name and address; the nav bar include is
 * forwarded invalidation and execution.
 */
public class FragmentLocationDetailBindingImpl extends FragmentLocationDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
            , new String[] {"nav_bar"}
            , new int[] {1}
            , new int[] {R.layout.nav_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_call, 2);
        sViewsWithIds.put(R.id.btn_order, 3);
        sViewsWithIds.put(R.id.btn_direction, 4);
        sViewsWithIds.put(R.id.distance_text, 5);
        sViewsWithIds.put(R.id.distance_label, 6);
        sViewsWithIds.put(R.id.tags_layout, 7);
        sViewsWithIds.put(R.id.hours_pager, 8);
    }
    // views
    private final RelativeLayout rootLayout;
    private final TextView nameText;
    private final TextView addressText;

    public FragmentLocationDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLocationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (NavBarBinding) bindings[1]
            , (ViewPager) bindings[8]
            , (FlexboxLayout) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[9];
        this.nameText.setTag(null);
        this.addressText = (TextView) bindings[10];
        this.addressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return header.hasPendingBindings();
    }

    @Override
    public void setLocation(StoreLocation location) {
        this.mLocation = location;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (22 == variableId) {
            setLocation((StoreLocation) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreLocation location = mLocation;
        if ((dirtyFlags & 0x3L) != 0 && location != null) {
            TextViewBindingAdapter.setText(this.nameText, location.getName());
            TextViewBindingAdapter.setText(this.addressText, AppUtils.formatAddress(location));
        }
        executeBindingsOn(header);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
