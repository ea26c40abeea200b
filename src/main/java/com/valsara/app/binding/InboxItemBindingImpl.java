/*
 * Wires the inbox card layout to InboxItemBinding and owns the nested binding for the shimmer
 * placeholder included in it. mapBindings fills a 21-slot array: slot 0 is the root, slot 1 the
 * shimmer container, slot 2 the included shimmer binding, and slots 3 to 20 come from viewIdMap.
 * invalidateAll, executeBindings and hasPendingBindings each pass through to shimmerItem. The card
 * therefore counts as pending while either itself or the shimmer is dirty.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valsara.app.R;

public class InboxItemBindingImpl extends InboxItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // 21 matches the slot count given to mapBindings. The include inside the view at slot 1 is
        // bound into slot 2 as a binding for layout_inbox_item_shimmer, which is why bindings[2]
        // is a binding object and not a view.
        includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        includedLayouts.setIncludes(
                1,
                new String[] {"layout_inbox_item_shimmer"},
                new int[] {2},
                new int[] {R.layout.layout_inbox_item_shimmer});
        // Ids start at slot 3 because slots 0 to 2 are taken by the root, the shimmer container
        // and the include. For example, dismiss_button maps to slot 19, which becomes the first
        // view argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.inbox_item_content_view, 3);
        viewIdMap.put(R.id.inbox_item_layout_container, 4);
        viewIdMap.put(R.id.hero_content, 5);
        viewIdMap.put(R.id.invalid_content_url_message, 6);
        viewIdMap.put(R.id.inbox_item_image, 7);
        viewIdMap.put(R.id.inbox_item_video_container, 8);
        viewIdMap.put(R.id.inbox_item_video_view, 9);
        viewIdMap.put(R.id.inbox_item_video_progress, 10);
        viewIdMap.put(R.id.inbox_item_video_button, 11);
        viewIdMap.put(R.id.inbox_item_video_play_icon, 12);
        viewIdMap.put(R.id.inbox_item_text_container, 13);
        viewIdMap.put(R.id.inbox_item_date_text, 14);
        viewIdMap.put(R.id.inbox_item_title_text, 15);
        viewIdMap.put(R.id.inbox_item_subtitle_text, 16);
        viewIdMap.put(R.id.inbox_item_description_text, 17);
        viewIdMap.put(R.id.secondary_button, 18);
        viewIdMap.put(R.id.dismiss_button, 19);
        viewIdMap.put(R.id.primary_button, 20);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Every bit is set at creation, so the card reports pending work right away.
     */
    private long dirtyFlags = -1L;

    /**
     * Taken from slot 2 and used by every binding step below. Construction would throw here if it
     * were null, because the constructor's invalidateAll calls into it.
     */
    private final ShimmerImageBaseBinding shimmerItem;

    public InboxItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        21,
                        includedLayouts,
                        viewIdMap));
    }

    private InboxItemBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // The casts follow the superclass parameter order, so each slot number must be checked
        // against the field it feeds. bindings[1] becomes inboxItemShimmerLayout.
        super(
                bindingComponent,
                view,
                0,
                (TextView) bindings[19],
                (FrameLayout) bindings[5],
                (CardView) bindings[3],
                (TextView) bindings[14],
                (TextView) bindings[17],
                (ImageView) bindings[7],
                (LinearLayout) bindings[4],
                (ShimmerFrameLayout) bindings[1],
                (TextView) bindings[16],
                (LinearLayout) bindings[13],
                (TextView) bindings[15],
                (RelativeLayout) bindings[11],
                (FrameLayout) bindings[8],
                (ImageView) bindings[12],
                (RelativeLayout) bindings[10],
                (VideoView) bindings[9],
                (TextView) bindings[6],
                (Button) bindings[20],
                (TextView) bindings[18]);
        // The shimmer container has no viewIdMap entry. Like the root, its tag is cleared once
        // mapping has found it.
        this.inboxItemShimmerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shimmerItem = (ShimmerImageBaseBinding) bindings[2];
        // Registers the shimmer binding as a contained child. A rebind it requests is then routed
        // through this binding.
        setContainedBinding(this.shimmerItem);
        setRootTag(view);
        // Must run after shimmerItem is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings in this same pass, after this binding's own flag has
        // been cleared.
        executeBindingsOn(shimmerItem);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The child is invalidated before the rebind request, so a single pass covers both.
        shimmerItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this lock, since the child keeps its own flag under its own lock.
        if (shimmerItem.hasPendingBindings()) {
            return true;
        }
        return false;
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
