/*
 * Connects the history row layout to HistoryItemBinding by locating each view through a fixed slot
 * table and handing it to the superclass. mapBindings walks the inflated tree once and fills a
 * 14-slot array: slot 0 is the root and slots 1 to 13 come from viewIdMap. The private constructor
 * then casts each slot into its place. A dirty flag guarded by the instance lock records whether a
 * rebind is pending. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valsara.app.R;
import com.valsara.app.view.fragment.account.OrderHistoryAdapter.ItemCallback;

public class HistoryItemBindingImpl extends HistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null because this layout pulls in no nested layouts.
        includedLayouts = null;
        // Each id is mapped to its slot in the bindings array, and the numbers must agree with the
        // casts in the private constructor. For example, history_item_red_line_bottom goes to slot
        // 8, and bindings[8] becomes the first view argument, historyItemRedLineBottom.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.history_timeline_view, 1);
        viewIdMap.put(R.id.history_item_red_line_top, 2);
        viewIdMap.put(R.id.history_section_view, 3);
        viewIdMap.put(R.id.history_section_title, 4);
        viewIdMap.put(R.id.history_item_view, 5);
        viewIdMap.put(R.id.history_item_timeline_date_circle, 6);
        viewIdMap.put(R.id.history_item_timeline_date_text, 7);
        viewIdMap.put(R.id.history_item_red_line_bottom, 8);
        viewIdMap.put(R.id.history_item_text_container, 9);
        viewIdMap.put(R.id.history_item_title_text, 10);
        viewIdMap.put(R.id.history_item_type_text, 11);
        viewIdMap.put(R.id.history_item_subtitle_text, 12);
        viewIdMap.put(R.id.history_item_tags_view, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from creation onward.
     */
    private long dirtyFlags = -1L;

    public HistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        14,
                        includedLayouts,
                        viewIdMap));
    }

    private HistoryItemBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. Swapping two slots of
        // the same type would still compile but would wire the wrong view.
        super(
                bindingComponent,
                view,
                0,
                (View) bindings[8],
                (View) bindings[2],
                (TextView) bindings[12],
                (FlexboxLayout) bindings[13],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (RelativeLayout) bindings[5],
                (TextView) bindings[4],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's view tag once mapping is done. setRootTag then ties this binding to
        // the root view so it can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The read and reset share the lock that invalidateAll uses. A flag set after the reset
        // therefore stays set and is seen by the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // requestRebind schedules the pass that ends in executeBindings rather than running it at
        // once.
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
    public void setListener(@Nullable ItemCallback listener) {
            // Only stores the reference; it neither sets a dirty flag nor requests a rebind.
            this.listener = listener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
