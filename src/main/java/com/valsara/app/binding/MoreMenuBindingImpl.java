/*
 * Maps the menu layout into MoreMenuBinding's fields and drives the included permission bar
 * binding. No variables exist, so each pass only clears its own flag and executes permissionBar.
 * The constructor maps the views, clears the root's tag and performs a first full invalidate.
 * Pending-state checks and invalidation combine this binding's flag with the child binding's
 * state.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MoreMenuBindingImpl extends MoreMenuBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root RelativeLayout, 1 the included permission_bar, and 2 to 8 the
        // views found by id below.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"permission_bar"},
            new int[] {1},
            new int[] { com.valsara.app.R.layout.permission_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsara.app.R.id.more_menu_grid_view, 2);
        sViewsWithIds.put(com.valsara.app.R.id.more_menu_social_links, 3);
        sViewsWithIds.put(com.valsara.app.R.id.more_menu_follow_us_label, 4);
        sViewsWithIds.put(com.valsara.app.R.id.more_menu_facebook_icon, 5);
        sViewsWithIds.put(com.valsara.app.R.id.more_menu_instagram_icon, 6);
        sViewsWithIds.put(com.valsara.app.R.id.more_menu_twitter_icon, 7);
        sViewsWithIds.put(com.valsara.app.R.id.app_version_label, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public MoreMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all nine slots in a single walk of the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MoreMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the base constructor by its id, for example slot 8 (app_version_label)
        // becomes appVersionLabel and slot 5 facebookIcon.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (com.valsara.app.binding.PermissionBaseBinding) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root has no id entry in sViewsWithIds, so its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full invalidate, which also invalidates permissionBar.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any own bit remains, including the all-ones start value
            // before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (permissionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this binding uses, and it marks a full invalidate.
                mDirtyFlags = 0x4L;
        }
        permissionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flag snapshot has no views of its own to drive; only permissionBar's bindings are
        // executed.
        executeBindingsOn(permissionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field triggers a rebind.
        return false;
    }
}
