/*
 * Binds a UserProfile's password two-way to the text input and calls a Task's execute on each text
 * change, on top of the views declared in AutofitFormBinding. Each setter stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the
 * lock and updates only the views they cover. The text watcher is installed once, on the
 * full-invalidate bit, and its handlers read mModel and mState when they fire, so replacing either
 * needs no new watcher. The included onboard_layout binding is invalidated and executed together
 * with this one.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AutofitFormBindingImpl extends AutofitFormBinding implements com.valsara.app.generated.callback.ClickListenerBinding.ListenerCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: 0 is the scroll view, 1 the container, 2 the text input, 3 the
        // included onboard_layout, and 4 to 7 the views looked up by id below.
        sIncludes = new IncludedLayouts(8);
        // The layout included inside the view at slot 1 is stored at slot 3 as a
        // LabelsBaseBinding.
        sIncludes.setIncludes(1, 
            new String[] {"onboard_layout"},
            new int[] {3},
            new int[] { com.valsara.app.R.layout.onboard_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsara.app.R.id.edittext_layout, 4);
        sViewsWithIds.put(com.valsara.app.R.id.input_layout, 5);
        sViewsWithIds.put(com.valsara.app.R.id.btn_reset, 6);
        sViewsWithIds.put(com.valsara.app.R.id.btn_hide, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.RelativeLayout container;
    // listeners
    private final TextViewBindingAdapter.OnTextChanged callback;

    public AutofitFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the eight-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AutofitFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed to the base constructor in its parameter order, so slot 7 (btn_hide)
        // becomes hideButton, slot 6 (btn_reset) resetButton and slot 4 (edittext_layout)
        // editLayout.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (com.valsara.app.utils.textUtil.AutofitLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.valsara.app.binding.LabelsBaseBinding) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Slots 0 to 2 have no id entry in sViewsWithIds; their tags are cleared once mapping is
        // done.
        this.scrollView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.textInput.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.valsara.app.generated.callback.ClickListenerBinding(this, 1);
        // Leaves only the full-invalidate bit set, so the first executeBindings sets the text from
        // mModel (null until setModel) and installs the watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed, including the all-ones start value, counts as pending.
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
                // Assigns rather than ORs; 0x8 alone is enough because both masks tested in
                // executeBindings include 0x8.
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
        // 11 is the id that setVariable routes to setState, and 19 below is the id it routes to
        // setModel.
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
            // Snapshotting and zeroing the flags inside the lock means a setter running during
            // this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPassword = null;

        com.galberia.auth.UserProfile model = mModel;
        com.valsara.app.Task state = mState;

        // 0xa is the model bit (0x2) plus the full-invalidate bit (0x8). For example, after only
        // setState the flags are 0x4, so this block and the text update are skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                    // With no model, modelPassword stays null and the field's text is set to null.
                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, modelPassword);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Applied only on full invalidate, since the callback and the inverse listener read
            // the current mState and mModel when events arrive.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInput, null, callback, null, textInputChanged);
        }
        // The included binding's pending work runs after this binding's own view updates.
        executeBindingsOn(onboardLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence text, int start, int before, int count) {
        // localize variables for thread safety
        // state
        com.valsara.app.Task state = mState;



        // sourceId and the change arguments are ignored; with a null mState, a text change does
        // nothing.
        if (state != null) {


            state.execute();
        }
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener textInputChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.setPassword((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // localize variables for thread safety
            com.galberia.auth.UserProfile model = mModel;



            // Copies each edit into the model's password; edits made while no model is set stay
            // only in the view.
            if (model != null) {




                model.setPassword(text);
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
        // Other ids return false and store nothing; a value of the wrong type throws
        // ClassCastException from the cast.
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
        // Always false, so no observed field ever marks this binding dirty.
        return false;
    }
}
