/*
 * Finds the inbox screen's eleven view and binding slots in the inflated tree, then keeps the
 * refresh layout's visibility in step with the logged-in flag. setLoggedIn and invalidateAll mark
 * bits in dirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits. It sets the visibility only when a flag change or a full invalidation is pending,
 * and then runs the five included bindings. onFieldChange ignores every change, so new values
 * reach the views only through setLoggedIn or setVariable.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valsara.app.R;

public class InboxListBindingImpl extends InboxListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Eleven slots, indices 0 through 10, matching the count passed to mapBindings. Each
        // setIncludes call names the parent slot an included layout sits in and the slot its
        // binding fills.
        includes = new ViewDataBinding.IncludedLayouts(
            11);
        // Both shimmer placeholders are the same layout included twice inside slot 3, the list
        // container, and their bindings land in slots 7 and 8.
        includes.setIncludes(3, 
            new String[] {"layout_inbox_item_shimmer", "layout_inbox_item_shimmer"},
            new int[] {7, 8},
            new int[] {R.layout.layout_inbox_item_shimmer, R.layout.layout_inbox_item_shimmer});
        // The nav bar and permission bar are included directly under the root view in slot 0,
        // taking binding slots 4 and 5.
        includes.setIncludes(0, 
            new String[] {"nav_bar", "permission_bar"},
            new int[] {4, 5},
            new int[] {R.layout.nav_bar, R.layout.permission_bar});
        includes.setIncludes(1, 
            new String[] {"empty_layout"},
            new int[] {6},
            new int[] {R.layout.empty_layout});
        // These views are located by resource id rather than by binding tag: the list view goes to
        // slot 9 and the shimmer view to slot 10.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.inbox_list_view, 9);
        viewsWithIds.put(R.id.shimmer_view, 10);
    }
    /**
     * Bit 0x8 marks a changed loggedIn and bit 0x10 marks a full invalidation. The starting value
     * is replaced when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout listContainer;
    @NonNull
    private final ShimmerImageBaseBinding shimmerItemOne;
    @NonNull
    private final ShimmerImageBaseBinding shimmerItemTwo;

    public InboxListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    /**
     * Each cast assumes the layout puts that view type in that slot. If the layout moves a view,
     * the cast throws here at construction.
     */
    private InboxListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[1]
            , (NoDataBinding) bindings[6]
            , (RecyclerView) bindings[9]
            , (PermissionBaseBinding) bindings[5]
            , (ShimmerFrameLayout) bindings[10]
            , (SwipeRefreshLayout) bindings[2]
            , (NavBarBinding) bindings[4]
            );
        // Clears the tags left on the bound views in slots 1, 0, 3 and 2 once they sit in their
        // fields.
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listContainer = (LinearLayout) bindings[3];
        this.listContainer.setTag(null);
        this.shimmerItemOne = (ShimmerImageBaseBinding) bindings[7];
        setContainedBinding(this.shimmerItemOne);
        this.shimmerItemTwo = (ShimmerImageBaseBinding) bindings[8];
        setContainedBinding(this.shimmerItemTwo);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the visibility even if setLoggedIn is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Any earlier 0x8 bit is dropped, but 0x10 alone still passes the
        // 0x18 test in executeBindings.
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        // Included bindings keep their own dirty state, so each must be invalidated here too or it
        // would keep stale values.
        navBar.invalidateAll();
        permissionBar.invalidateAll();
        emptyLayout.invalidateAll();
        shimmerItemOne.invalidateAll();
        shimmerItemTwo.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or any of the five included ones has unapplied changes.
     * The lock covers only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (navBar.hasPendingBindings()) {
            return true;
        }
        if (permissionBar.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (shimmerItemOne.hasPendingBindings()) {
            return true;
        }
        if (shimmerItemTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int swipeRefreshVisibility = 0;
        // Takes and clears the flags in one locked step. A setter running after this sets fresh
        // bits and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean loggedIn = this.loggedIn;


        boolean isLoggedIn = false;

        // 0x18 joins the loggedIn bit 0x8 with the invalidation bit 0x10. For example, after
        // setLoggedIn(false) the flags hold 0x8, the test passes, and the visibility becomes GONE.
        if ((dirtyFlags & 0x18L) != 0) {



                // safeUnbox turns a null flag into false, so an unset flag hides the refresh
                // layout.
                isLoggedIn = safeUnbox(loggedIn);
            if((dirtyFlags & 0x18L) != 0) {
                if(isLoggedIn) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // the refresh layout is shown only while logged in
                swipeRefreshVisibility = ((isLoggedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The view is written only when a visibility was computed above. Otherwise it keeps its
        // current visibility.
        if ((dirtyFlags & 0x18L) != 0) {

            this.swipeRefreshLayout.setVisibility(swipeRefreshVisibility);
        }
        // The included bindings run after this binding's own view update, in the same order they
        // are invalidated.
        executeBindingsOn(navBar);
        executeBindingsOn(permissionBar);
        executeBindingsOn(emptyLayout);
        executeBindingsOn(shimmerItemOne);
        executeBindingsOn(shimmerItemTwo);
    }

    /**
     * Stores the value, sets bit 0x8 under the lock, notifies id 15 and schedules a rebind. The
     * view itself changes on the next executeBindings, not during this call.
     */
    @Override
    public void setLoggedIn(@Nullable Boolean loggedIn) {
        this.loggedIn = loggedIn;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Id 15, the same id setLoggedIn notifies, is the only one accepted. Any other id returns
     * false and changes nothing. A non-Boolean value for id 15 makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setLoggedIn((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returns false for every field, so no field change ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
