/*
 * Connects the nav_bar layout, whose root is a Toolbar, to NavBarBinding. mapBindings fills six
 * slots: slot 0 is the Toolbar and slots 1 to 5 are the buttons and title, taken from viewIdMap.
 * The private constructor casts them into the superclass. A dirty flag held under the instance
 * lock records a pending rebind. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class NavBarBindingImpl extends NavBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null because the toolbar includes no nested layouts.
        includedLayouts = null;
        // Slots follow the left-to-right layout order. img_button_left maps to slot 1, which
        // becomes imageButtonLeft, the third constructor argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.img_button_left, 1);
        viewIdMap.put(R.id.button_left, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.button_right, 4);
        viewIdMap.put(R.id.img_button_right, 5);
    }
    // views
    @NonNull
    private final Toolbar toolbar;

    private long dirtyFlags = -1L;

    public NavBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        6,
                        includedLayouts,
                        viewIdMap));
    }

    private NavBarBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // Buttons come from slots 2 and 4 and image buttons from slots 1 and 5. Mixing them up
        // would throw ClassCastException at runtime, since Button and ImageButton are different
        // types.
        super(
                bindingComponent,
                view,
                0,
                (Button) bindings[2],
                (Button) bindings[4],
                (ImageButton) bindings[1],
                (ImageButton) bindings[5],
                (TextView) bindings[3]);
        // The root here is a Toolbar, so the cast would fail if the layout's root element changed
        // type.
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        setRootTag(view);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reset happens under the same lock as invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The toolbar has no variables, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
