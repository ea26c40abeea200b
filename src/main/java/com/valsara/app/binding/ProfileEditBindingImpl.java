/*
 * Finds the profile edit screen's eighteen slots and forwards each binding pass to the nav bar.
 * There are no variables, so a binding pass never writes this screen's own views. The root takes
 * slot 0, the nav bar binding slot 1, and sixteen views found by id take slots 2 through 17.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class ProfileEditBindingImpl extends ProfileEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // 19 - 1 gives 18 slots, the same count passed to mapBindings in the public constructor.
        // The two counts must agree.
        includes = new ViewDataBinding.IncludedLayouts(
            19 - 1);
        includes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {1},
            new int[] {R.layout.nav_bar});
        // Each id maps to one slot, and the constructor reads the array by these slot numbers.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scrollView, 2);
        viewsWithIds.put(R.id.user_profile_image_container, 3);
        viewsWithIds.put(R.id.user_profile_image, 4);
        viewsWithIds.put(R.id.user_profile_image_edit_button, 5);
        viewsWithIds.put(R.id.user_name_label, 6);
        viewsWithIds.put(R.id.user_email_label, 7);
        viewsWithIds.put(R.id.edit_text_name, 8);
        viewsWithIds.put(R.id.dob_parent_view, 9);
        viewsWithIds.put(R.id.edit_text_date_of_birth, 10);
        viewsWithIds.put(R.id.dob_lock_icon, 11);
        viewsWithIds.put(R.id.email_parent_view, 12);
        viewsWithIds.put(R.id.edit_text_email, 13);
        viewsWithIds.put(R.id.email_lock_icon, 14);
        viewsWithIds.put(R.id.edit_text_phone, 15);
        viewsWithIds.put(R.id.edit_text_favorite_location, 16);
        viewsWithIds.put(R.id.button_save_changes, 17);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    private ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slots are read out of sequence. For
        // example, the save button is slot 17 and the name field slot 8.
        super(bindingComponent, root, 1
            , (Button) bindings[17]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[10]
            , (EditText) bindings[13]
            , (EditText) bindings[16]
            , (EditText) bindings[8]
            , (EditText) bindings[15]
            , (ImageView) bindings[14]
            , (RelativeLayout) bindings[12]
            , (ScrollView) bindings[2]
            , (NavBarBinding) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (CardView) bindings[3]
            , (ImageButton) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared. The other views were located by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this binding ever sets.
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
        // Clearing the flags and running the nav bar is the whole pass.
        executeBindingsOn(navBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
