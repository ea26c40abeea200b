/*
 * Keeps the text input and a UserProfile's email in sync in both directions, and calls a Task's
 * execute on each text change. Each setter stores its value, ORs a bit into mDirtyFlags under the
 * lock and asks for a rebind. executeBindings consumes those bits and updates only what they
 * cover. The full-invalidate bit alone installs the watcher, whose handlers read mModel and mState
 * when they fire. The included onboard_layout binding shares invalidation, pending checks and
 * execution with this one.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextFieldBindingImpl extends TextFieldBinding implements com.valsara.app.generated.callback.ClickListenerBinding.ListenerCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the scroll view, 1 the container, 2 the text input, 3 the included
        // onboard_layout and 4 input_layout.
        sIncludes = new IncludedLayouts(5);
        // onboard_layout is included inside the container at slot 1, and its binding lands in slot
        // 3.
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

    public TextFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes textInput and slot 4 (the input_layout id) becomes inputLayout, matching
        // the base constructor's order.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.valsara.app.binding.LabelsBaseBinding) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // The three views without an id entry have their tags cleared once mapping is done.
        this.scrollView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.textInput.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.valsara.app.generated.callback.ClickListenerBinding(this, 1);
        // After this the flags hold only 0x8, which the first executeBindings treats as a full
        // refresh: the email from mModel (null before setModel) plus the watcher.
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
                // Assigned, not ORed: 0x8 is part of both masks in executeBindings, so it also
                // covers the model update.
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
        // 11 is the property id that setVariable routes to setState, and 19 below is the id it
        // routes to setModel.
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
            // Taking and zeroing the flags inside the lock means a setter that races with this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEmail = null;
        com.galberia.auth.UserProfile model = mModel;
        com.valsara.app.Task state = mState;

        // Example: setModel sets 0x2, and 0x2 & 0xa is nonzero, so the email is reread and set;
        // setState alone sets 0x4 and skips this block.
        if ((dirtyFlags & 0xaL) != 0) {



                    // A null model leaves modelEmail null, which clears the field's text.
                    if (model != null) {
                        // read model.email
                        modelEmail = model.getEmail();
                    }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, modelEmail);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed only once; later rebinds after setState or setModel leave it in place.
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



        // The change arguments are unused; with no Task set, edits trigger nothing.
        if (state != null) {


            state.execute();
        }
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener textInputChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.email
            //         is model.setEmail((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // localize variables for thread safety
            com.galberia.auth.UserProfile model = mModel;



            // Copies each edit into the email; with no model set, the text stays only in the view.
            if (model != null) {




                model.setEmail(text);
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
        // Returns false and changes nothing for any other id; a value of the wrong type fails the
        // cast with ClassCastException.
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
        // No observed field is tracked, so this never requests a rebind.
        return false;
    }
}
