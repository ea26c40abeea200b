/*
 * Binds the onboarding password input two ways to a UserProfile and runs a Task on each keystroke.
 * setModel and setState store their values in base-class fields and mark bits 0x2 and 0x4 of
 * mDirtyFlags, while invalidateAll sets 0x8. executeBindings pushes model.getPassword() into
 * textInput when 0x2 or 0x8 is set, and it attaches the text watcher only on 0x8, after a full
 * invalidation. From then on each edit reaches inputListener, which runs the current state through
 * _internalCallbackOnTextChanged, and textListener, which writes the text back with
 * model.setPassword.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsara.app.R;
import com.valsara.app.Task;
import com.valsara.app.generated.callback.ClickListenerBinding;
import com.valsara.app.utils.textUtil.AutofitLayout;
import com.galberia.auth.UserProfile;

public class OnboardInputBinding extends AutofitInputBinding implements ClickListenerBinding.ListenerCallback {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;


    private static final SparseIntArray VIEWS_WITH_IDS;
    private final TextViewBindingAdapter.OnTextChanged inputListener;
    private long mDirtyFlags = -1;
    private final ScrollView scrollView;
    private final RelativeLayout container;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        // The onboard_layout include sits inside the container at slot 1 and its binding takes
        // slot 3; the seven slots also hold the scroll view, container, textInput and the three
        // id-mapped views.
        INCLUDES.setIncludes(1, new String[]{"onboard_layout"}, new int[]{3}, new int[]{R.layout.onboard_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.edittext_layout, 4);
        VIEWS_WITH_IDS.put(R.id.input_layout, 5);
        VIEWS_WITH_IDS.put(R.id.btn_hide, 6);
    }

    /**
     * Called by ClickListenerBinding on every text change in textInput. It runs the current state
     * task, if one is set.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        // Reads the field at call time, so a state set later is used immediately without any
        // rebind.
        Task state = this.state;

        if (state != null) {
            state.execute();
        }
    }
    public OnboardInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private OnboardInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[6]
                , (AutofitLayout) bindings[4]
                , (TextInputLayout) bindings[5]
                , (TextInputEditText) bindings[2]
                , (LabelsBaseBinding) bindings[3]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.textInput.setTag(null);
        setRootTag(root);
        // listeners
        this.inputListener = new ClickListenerBinding(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.onboardLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone makes executeBindings both reload the password and attach the watcher, so
            // invalidateAll is what first hooks up text listening.
            mDirtyFlags = 0x8L;
        }
        this.onboardLayout.invalidateAll();
        requestRebind();
    }

    private androidx.databinding.InverseBindingListener textListener =  new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of Model.getPassword()
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // Model is from setModel
            UserProfile model = OnboardInputBinding.this.model;
            // With no model set, the typed text is dropped rather than stored.
            if (model != null) {
                model.setPassword(text);
            }
        }
    };

    @Override
    public void setState(Task state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 0x4 matches no mask in executeBindings, so a new state changes no view and only
        // takes effect through the text callback.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setModel(UserProfile model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        UserProfile model = this.model;
        Task state = this.state;
        String modelPassword = null;

        if ((dirtyFlags & 0xaL) != 0) {
            if (model != null) {
                // Example: after setModel alone the snapshot is 0x2, and 0x2 & 0xa = 0x2, so the
                // password is shown; after setState alone it is 0x4, 0x4 & 0xa = 0, and the text
                // is left alone.
                modelPassword = model.getPassword();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null model, null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, modelPassword);
        }

        if ((dirtyFlags & 0x8L) != 0) {
            //onTextChanged
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInput, null,
                    this.inputListener,
                    null,
                    textListener
            );
        }
        // The included layout is rebound on every pass, whatever bits were set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.onboardLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // Ids 11 and 19 match the ids each setter passes to notifyPropertyChanged; any other
            // id returns false.
            setState((Task) variable);
        }
        else if (19 == variableId) {
            setModel((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
