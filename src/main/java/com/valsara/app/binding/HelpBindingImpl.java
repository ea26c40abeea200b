/*
 * Maps the help layout into HelpBinding's fields and keeps the included nav bar binding in step
 * with this one. With no variables to bind, executeBindings only clears its own flags and executes
 * navBar. invalidateAll and hasPendingBindings combine this binding's flags with navBar's state.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class HelpBindingImpl extends HelpBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root LinearLayout, 1 the included nav_bar, and 2 to 5 the views
        // found by id below.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {1},
            new int[] { com.valsara.app.R.layout.nav_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsara.app.R.id.need_help_description_text, 2);
        sViewsWithIds.put(com.valsara.app.R.id.need_help_faq_button, 3);
        sViewsWithIds.put(com.valsara.app.R.id.need_help_app_feedback_button, 4);
        sViewsWithIds.put(com.valsara.app.R.id.need_help_restaurant_feedback_button, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must cover every slot index used by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base parameters: slot 4 (app feedback id) is
        // appFeedbackButton, slot 2 descriptionText, slot 3 faqButton and slot 5 the restaurant
        // feedback button.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (com.valsara.app.binding.NavBarBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x4 and invalidates navBar as well, so the first
        // pass covers both.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        navBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The snapshot is not used further because this binding updates no views of its own; only
        // navBar is executed.
        executeBindingsOn(navBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so this never marks the binding dirty.
        return false;
    }
}
