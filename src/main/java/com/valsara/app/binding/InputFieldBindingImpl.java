/*
 * Binds the input field two ways to a UserProfile's email. executeBindings writes the model's
 * email into the edit text, and a text watcher copies the user's edits back into the model. The
 * same watcher also runs the click handler task on every text change. Setters mark dirty bits
 * under a lock and request a rebind. executeBindings takes those bits, applies only the parts they
 * cover, and then runs the included labels binding.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsara.app.R;
import com.valsara.app.Task;
import com.valsara.app.generated.callback.ClickListenerBinding;
import com.galberia.auth.UserProfile;

public class InputFieldBindingImpl extends InputFieldBinding implements ClickListenerBinding.ListenerCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Five slots. The labels layout is included inside slot 1, the container, with its binding
        // in slot 3. The input layout is found by id and goes to slot 4.
        includes = new ViewDataBinding.IncludedLayouts(
            5);
        includes.setIncludes(1, 
            new String[] {"onboard_layout"},
            new int[] {3},
            new int[] {R.layout.onboard_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.input_layout, 4);
    }
    /**
     * Bit 0x2 marks a new form model, 0x4 a new click handler and 0x8 a full invalidation.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final RelativeLayout container;
    // listeners
    private final TextViewBindingAdapter.OnTextChanged textChangedCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text and stores it as the model's email. With no form model set,
            // the edit is not stored anywhere.
            String text = TextViewBindingAdapter.getTextString(inputEditText);
            UserProfile formModel = InputFieldBindingImpl.this.formModel;
            if (formModel != null) {
                formModel.setEmail(text);
            }
        }
    };

    public InputFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private InputFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[4]
            , (LabelsBaseBinding) bindings[3]
            );
        // Clears the tags on the bound views once they sit in their fields.
        this.inputEditText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        textChangedCallback = new ClickListenerBinding(this, 1);
        // The text-change callback is created before this full invalidation, so the first binding
        // pass can attach it together with the inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone covers every part executeBindings can apply.
                dirtyFlags = 0x8L;
        }
        onboardLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included labels binding also counts as pending for this binding.
        if (onboardLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during the pass leaves
        // its bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String formModelEmail = null;
        UserProfile formModel = this.formModel;
        com.valsara.app.Task clickHandler = this.clickHandler;

        // 0xa is 0x2 | 0x8, so the text is refreshed only for a new model or a full invalidation.
        // For example, setClickHandler alone leaves 0x4, which fails this test, and the text is
        // not rewritten.
        if ((dirtyFlags & 0xaL) != 0) {



                if (formModel != null) {
                    formModelEmail = formModel.getEmail();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.inputEditText, formModelEmail);
        }
        // The watcher is attached only on a full invalidation, so later model changes do not
        // attach it again.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, this.textChangedCallback, null, inputTextChanged);
        }
        executeBindingsOn(onboardLayout);
    }

    /**
     * Called on each text change. It ignores sourceId and the text arguments and executes the
     * click handler if one is set.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        // Reads the handler field when the callback fires, so a handler set later takes effect
        // without a rebind.
        com.valsara.app.Task clickHandler = this.clickHandler;



        if (clickHandler != null) {


            clickHandler.execute();
        }
    }

    /**
     * Sets bit 0x4 and notifies id 11. No part of executeBindings reads that bit, because the
     * callback looks up the handler itself.
     */
    @Override
    public void setClickHandler(@Nullable Task clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2 so the next pass copies the new model's email into the field.
     */
    @Override
    public void setFormModel(@Nullable UserProfile formModel) {
        this.formModel = formModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Accepts id 11 for the handler and id 19 for the model, the same ids the setters notify.
     * Other ids return false. A value of the wrong type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setClickHandler((Task) variable);
        }
        else if (19 == variableId) {
            setFormModel((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field changes are handled, so the model's email reaches the view only when
        // setFormModel is called again or after a full invalidation.
        return false;
    }
}
