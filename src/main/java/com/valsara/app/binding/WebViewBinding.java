/*
 * Wires the web view screen layout to WebViewBaseBinding, including two nested bindings for the
 * included nav_bar and permission_bar layouts. mapBindings fills a six-slot array. Slot 0 is the
 * root RelativeLayout, slots 1 and 2 are the nested bindings declared on it, and slots 3 to 5 are
 * the web view, the progress container and the progress view. invalidateAll, executeBindings and
 * hasPendingBindings each forward to navBar and permissionBar. The screen therefore counts as
 * pending until all three bindings are clean.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class WebViewBinding extends WebViewBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // The includes are declared on slot 0, the root itself, so nav_bar is bound into slot 1
        // and permission_bar into slot 2. Those two slots hold binding objects, not views.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(
                0,
                new String[] {"nav_bar", "permission_bar"},
                new int[] {1, 2},
                new int[] {R.layout.nav_bar, R.layout.permission_bar});
        // Ids start at slot 3 because slots 0 to 2 are taken by the root and the two includes.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.webView, 3);
        viewIdMap.put(R.id.progress_layout, 4);
        viewIdMap.put(R.id.progress, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public WebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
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

    private WebViewBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // Slot 2 becomes a PermissionBaseBinding and slot 1 a NavBarBinding, matching the include
        // order above. The local field count passed here is 2.
        super(
                bindingComponent,
                view,
                2,
                (PermissionBaseBinding) bindings[2],
                (View) bindings[5],
                (LinearLayout) bindings[4],
                (NavBarBinding) bindings[1],
                (WebView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The nested bindings are already set in the superclass at this point, which invalidateAll
        // needs because it calls into both.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The reset shares the lock with invalidateAll, so an invalidation after this point
            // stays recorded.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The nested bindings run after this binding's flag is cleared, nav bar first and then
        // permission bar.
        executeBindingsOn(navBar);
        executeBindingsOn(permissionBar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks this binding as pending.
            dirtyFlags = 4;
        }
        // Both children are invalidated before the rebind request, so one pass covers all three.
        navBar.invalidateAll();
        permissionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Each child is checked outside this lock, since it guards its own flag.
        if (navBar.hasPendingBindings()) {
            return true;
        }
        if (permissionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
