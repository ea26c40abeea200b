/*
 * Binds a profile form layout to a UserProfile model and a visible flag. Each setter records its
 * input as a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock, updates only the views that depend on them, and then runs the included nav
 * bar's bindings. Bit 0x8 is the full-rebind bit set by invalidateAll, so the first pass after
 * construction sets text, visibility and the invite code text watcher together. Edits typed into
 * the invite code field flow back into the model through the inverse listener.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galberia.auth.UserProfile;
import com.valsara.app.R;

public class ProfileFormBinding extends FormBinding {
    /**
     * Fourteen binding slots; the root at slot 0 includes the nav_bar layout, which is placed in
     * slot 10.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Maps resource ids to slots for views found by id: scroll view 11, date field 12 and submit
     * button 13.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"nav_bar"}, new int[]{10}, new int[]{R.layout.nav_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scrollView, 11);
        viewsWithIds.put(R.id.edtxt_dob, 12);
        viewsWithIds.put(R.id.btn_submit, 13);
    }

    private final RelativeLayout rootLayout;
    private final TextView dobLabel;
    private final TextView firstNameLabel;
    private final TextView lastNameLabel;
    private final TextView emailLabel;
    private final TextView phoneLabel;
    // writes edits of the field back into the model
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text and stores it as the invite code; when no model is
            // set, the edit is dropped and only the view keeps it.
            String textString = TextViewBindingAdapter.getTextString(inviteCodeField);
            UserProfile userProfile = model;

            if (userProfile != null) {
                userProfile.setInviteCode(textString);
            }
        }
    };
    /**
     * With -1 every bit is set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long dirtyFlags = -1L;

    public ProfileFormBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns the views and included bindings by
        // slot, which the private constructor casts by index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, includes, viewsWithIds));
    }

    private ProfileFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots go to the parent in its parameter order, not in slot order; the labels at
        // slots 1, 3, 5, 7 and 9 and the root are kept in this class.
        super(bindingComponent, view, 1, (Button) bindings[13], (EditText) bindings[12],
                (EditText) bindings[4], (EditText) bindings[8], (EditText) bindings[2],
                (EditText) bindings[6], (NavBarBinding) bindings[10], (ScrollView) bindings[11]);
        // Clearing the tags keeps the binding markers that mapBindings used to find these views
        // from staying on them.
        emailField.setTag(null);
        inviteCodeField.setTag(null);
        nameField.setTag(null);
        phoneField.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        dobLabel = (TextView) bindings[1];
        dobLabel.setTag(null);
        firstNameLabel = (TextView) bindings[3];
        firstNameLabel.setTag(null);
        lastNameLabel = (TextView) bindings[5];
        lastNameLabel.setTag(null);
        emailLabel = (TextView) bindings[7];
        emailLabel.setTag(null);
        phoneLabel = (TextView) bindings[9];
        phoneLabel.setTag(null);
        setRootTag(view);
        // Marks everything dirty and schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void setModel(UserProfile model) {
        this.model = model;
        synchronized (this) {
            // 0x4 is the model bit; executeBindings tests it through the mask 0xc together with
            // the full-rebind bit 0x8.
            this.dirtyFlags |= 0x4L;
        }
        // 19 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            // 0x2 is the visible bit, tested through the mask 0xa together with the full-rebind
            // bit.
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String phoneString = null;
        String nameString = null;
        String firstNameString = null;
        String inviteCodeString = null;
        long flags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setter called during this pass
            // sets its bit on the fresh value and triggers another pass, so the change is not
            // lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean visible = this.visible;
        UserProfile profile = this.model;
        int visibility = 0;
        boolean isVisible = false;

        if ((flags & 0xaL) != 0) {
            // Null unboxes to false, so a missing visible flag hides the fields and labels with
            // GONE rather than INVISIBLE.
            isVisible = safeUnbox(visible);

            if ((flags & 0xaL) != 0) {
                if (isVisible) {
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }

            visibility = isVisible ? View.VISIBLE : View.GONE;
        }

        if ((flags & 0xcL) != 0) {
            // Example: a model with first name A and last name B gives the name field "A B" after
            // the join below.
            if (profile != null) {
                firstNameString = profile.getFirstName();
                phoneString = profile.getPhone();
                inviteCodeString = profile.getInviteCode();
                nameString = profile.getLastName();
            }
        }
        if ((flags & 0xcL) != 0 && profile != null) {
            // Only with a model: without one the name field stays empty.
            nameString = firstNameString + " " + nameString;
        }

        // Every view in this block gets the same value, so the fields and labels show or hide as
        // one group.
        if ((flags & 0xaL) != 0) {
            this.emailField.setVisibility(visibility);
            this.inviteCodeField.setVisibility(visibility);
            this.nameField.setVisibility(visibility);
            this.dobLabel.setVisibility(visibility);
            this.firstNameLabel.setVisibility(visibility);
            this.lastNameLabel.setVisibility(visibility);
            this.emailLabel.setVisibility(visibility);
            this.phoneLabel.setVisibility(visibility);
        }

        if ((flags & 0xcL) != 0) {
            // Setting text here fires the text watcher on inviteCodeField, which passes the same
            // value back to the model.
            TextViewBindingAdapter.setText(this.inviteCodeField, inviteCodeString);
            TextViewBindingAdapter.setText(this.nameField, nameString);
            TextViewBindingAdapter.setText(this.phoneField, phoneString);
        }

        if ((flags & 0x8L) != 0) {
            // The watcher is attached only when the full-rebind bit is set, so setModel or
            // setVisible on their own never register it again.
            TextViewBindingAdapter.setTextWatcher(this.inviteCodeField, null,
                    null, null,
                    this.textWatcher);
        }
        // Runs the nav bar's pending bindings as part of this pass.
        executeBindingsOn(navBar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 on its own passes all three masks in executeBindings (0xa, 0xc and 0x8), so
            // every view is rebound.
            this.dirtyFlags = 0x8L;
        }
        // The nav bar is invalidated too, so its views are also rebound in the same pass.
        navBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding or in the nav bar counts; the nav bar is asked only
            // when this binding has none.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids not listed here return false, which tells the caller that this layout has no such
        // variable.
        if (19 == variableId) {
            setModel((UserProfile) variable);
        }
        else if (14 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change marks this binding dirty.
        return false;
    }
}
