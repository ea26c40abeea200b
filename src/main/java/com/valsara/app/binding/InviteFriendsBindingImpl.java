/*
 * Maps the invite screen's seven slots and forwards each binding pass to the included nav bar.
 * There are no variables and none of this binding's own views are updated. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's one flag bit and then defer to
 * the nav bar binding.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class InviteFriendsBindingImpl extends InviteFriendsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Seven slots: the root in 0, the nav bar binding in 1, and five views found by id in
        // slots 2 through 6.
        includes = new ViewDataBinding.IncludedLayouts(
            7);
        includes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {1},
            new int[] {R.layout.nav_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scrollView, 2);
        viewsWithIds.put(R.id.invite_code_text, 3);
        viewsWithIds.put(R.id.txt_tap, 4);
        viewsWithIds.put(R.id.invite_code_description, 5);
        viewsWithIds.put(R.id.invite_friends_submit_button, 6);
    }
    /**
     * Only 0x4, the full-invalidation bit, is ever set. executeBindings clears it without applying
     * anything.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public InviteFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private InviteFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. For example, the
        // description is slot 5, the code text slot 3 and the button slot 6.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (Button) bindings[6]
            , (ScrollView) bindings[2]
            , (NavBarBinding) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root has its tag cleared here. The other views were located by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the single bit, so any earlier value is replaced.
                dirtyFlags = 0x4L;
        }
        navBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nav bar also counts as pending for this binding.
        if (navBar.hasPendingBindings()) {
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
        // The only work in a pass is running the nav bar's own bindings.
        executeBindingsOn(navBar);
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
