/*
 * Maps a refreshable list screen's five slots and forwards each binding pass to the nav bar and
 * empty-state bindings. With no variables, this binding's own flag only drives invalidation and
 * pending checks.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valsara.app.R;

public class RefreshableListBindingImpl extends RefreshableListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Five slots: root 0, then the nav bar binding 1 and the empty-layout binding 2, both
        // included under the root. The refresh layout 3 and the list view 4 are found by id.
        includes = new ViewDataBinding.IncludedLayouts(
            5);
        includes.setIncludes(0, 
            new String[] {"nav_bar", "empty_layout"},
            new int[] {1, 2},
            new int[] {R.layout.nav_bar, R.layout.empty_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.swipe_refresh_layout, 3);
        viewsWithIds.put(R.id.history_list_view, 4);
    }
    /**
     * Only 0x8 is ever set, and only by invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public RefreshableListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private RefreshableListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order. A layout that puts a different view type
        // in a slot makes the cast throw at construction.
        super(bindingComponent, root, 2
            , (NoDataBinding) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (NavBarBinding) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        // Both included bindings are invalidated in the same order they later run in
        // executeBindings.
        navBar.invalidateAll();
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one, checked after
        // this binding's own flags.
        if (navBar.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Clearing the flags and running the two included bindings is the whole pass.
        executeBindingsOn(navBar);
        executeBindingsOn(emptyLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
