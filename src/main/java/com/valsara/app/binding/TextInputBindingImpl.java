/*
 * Binds a UserProfile's first name two-way to the text input and calls a Task's execute whenever
 * the text changes. setState and setModel record their values, set dirty bits and ask for a
 * rebind. executeBindings applies only the work those bits select: the name text for the model or
 * a full refresh, and the watcher for a full refresh only. Because the watcher's handlers read
 * mState and mModel at event time, swapping either takes effect without rebinding the watcher. The
 * included onboard_layout binding is invalidated, checked and executed alongside this one.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextInputBindingImpl extends TextInputBinding implements com.valsara.app.generated.callback.ClickListenerBinding.ListenerCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the scroll view, 1 the container, 2 the text input, 3 the included
        // onboard_layout and 4 input_layout.
        sIncludes = new IncludedLayouts(5);
        // The include sits inside the slot 1 container, and its binding is stored at slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"onboard_layout"},
            new int[] {3},
            new int[] { com.valsara.app.R.layout.onboard_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsara.app.R.id.input_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.RelativeLayout container;
    // listeners
    private final TextViewBindingAdapter.OnTextChanged callback;

    public TextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot 4 is passed first as inputLayout and slot 2 second as textInput, following
        // this base constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.valsara.app.binding.LabelsBaseBinding) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Slots 0 to 2 are not in sViewsWithIds; their tags are cleared after mapping.
        this.scrollView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.textInput.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.valsara.app.generated.callback.ClickListenerBinding(this, 1);
        // Sets the flags to 0x8 only, so the first pass writes the first name from mModel (null
        // before setModel) and attaches the watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (onboardLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is tested in both masks of executeBindings, so assigning it alone triggers
                // every update.
                mDirtyFlags = 0x8L;
        }
        onboardLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setState(@Nullable com.valsara.app.Task state) {
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 11 is the one setVariable maps to setState, and 19 below is the one it maps
        // to setModel.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.galberia.auth.UserProfile model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps bits set by a concurrent setter
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelFirstName = null;
        com.galberia.auth.UserProfile model = mModel;
        com.valsara.app.Task state = mState;

        // Runs for the model bit 0x2 or the full-invalidate bit 0x8; flags of 0x4 from setState
        // alone skip it.
        if ((dirtyFlags & 0xaL) != 0) {



                    // Without a model, modelFirstName stays null and the input is cleared.
                    if (model != null) {
                        // read model.firstName
                        modelFirstName = model.getFirstName();
                    }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, modelFirstName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidate; the same watcher serves every later model or
            // state.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInput, null, callback, null, textInputChanged);
        }
        executeBindingsOn(onboardLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence text, int start, int before, int count) {
        // localize variables for thread safety
        // state
        com.valsara.app.Task state = mState;



        // Ignores sourceId and the change details; a null mState turns this into a no-op.
        if (state != null) {


            state.execute();
        }
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener textInputChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.firstName
            //         is model.setFirstName((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // localize variables for thread safety
            com.galberia.auth.UserProfile model = mModel;



            // Writes the current text to the first name; with no model set, the edit is not stored
            // anywhere but the view.
            if (model != null) {




                model.setFirstName(text);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): model
        flag 2 (0x4L): state
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false without storing anything; the casts throw ClassCastException on a
        // value of the wrong type.
        if (11 == variableId) {
            setState((com.valsara.app.Task) variable);
        }
        else if (19 == variableId) {
            setModel((com.galberia.auth.UserProfile) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change schedules a rebind.
        return false;
    }
}
