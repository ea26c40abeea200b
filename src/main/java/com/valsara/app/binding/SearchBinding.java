/*
 * Binds the search screen to four variables: title, segments visible, selected segment and
 * favorite mode. Each setter stores its value, sets one bit in dirtyFlags (0x10, 0x4, 0x8 or 0x20)
 * and requests a rebind; invalidateAll sets the full-rebind bit 0x40. executeBindings reads and
 * clears the flags and works out whether the title or the segment bar shows, which segment button
 * is highlighted, whether the list or the map is visible and whether the left button shows. It
 * then sets only the views whose masks match and runs both permission bar bindings.
 */
package com.valsara.app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;

public class SearchBinding extends ScreenBaseBinding {

    /**
     * 18 slots; the root includes two permission bars at slots 8 and 9, and the id-mapped views
     * take slots 10 to 17.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(18);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"permission_bar", "permission_bar"}, new int[]{8, 9}, new int[]{R.layout.permission_bar, R.layout.permission_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 10);
        viewsWithIds.put(R.id.btn_done, 11);
        viewsWithIds.put(R.id.search_button, 12);
        viewsWithIds.put(R.id.search_layout, 13);
        viewsWithIds.put(R.id.query_edit_text, 14);
        viewsWithIds.put(R.id.close_search_button, 15);
        viewsWithIds.put(R.id.noResultsFoundView, 16);
        viewsWithIds.put(R.id.btn_my_location, 17);
    }

    private final RelativeLayout rootLayout;
    private final TextView titleText;
    /**
     * With -1 every bit is set until the constructor's invalidateAll sets 0x40.
     */
    private long dirtyFlags = -1L;

    public SearchBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, includes, viewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 0 and 1, the root and the title text, stay in this class; the other views go to
        // the parent in its parameter order.
        super(bindingComponent, view, 2, (Button) bindings[5], (Button) bindings[3],
                (Button) bindings[4], (ImageButton) bindings[15], (Button) bindings[11],
                (ImageButton) bindings[17], (RelativeLayout) bindings[2], (RecyclerView) bindings[6],
                (RelativeLayout) bindings[7], (TextView) bindings[16], (PermissionBaseBinding) bindings[8],
                (PermissionBaseBinding) bindings[9], (EditText) bindings[14], (ImageButton) bindings[12],
                (LinearLayout) bindings[13], (Toolbar) bindings[10]);
        buttonLeft.setTag(null);
        this.segmentRight.setTag(null);
        this.segmentLeft.setTag(null);
        segmentLayout.setTag(null);
        resultsList.setTag(null);
        this.mapContainer.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // 0x10 is the title bit; 0x50 in executeBindings adds the full-rebind bit 0x40.
            this.dirtyFlags |= 0x10L;
        }
        // The ids passed to notifyPropertyChanged in the setters (6, 8, 4 and 1) match the ones
        // setVariable routes.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setSegmentsVisible(Boolean segmentsVisible) {
        this.segmentsVisible = segmentsVisible;
        synchronized (this) {
            // 0x4 is the segments-visible bit, tested through the mask 0x44.
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSelectedSegment(Integer selectedSegment) {
        this.selectedSegment = selectedSegment;
        synchronized (this) {
            // 0x8 is the selected segment bit; 0x48 and 0x68 masks both include it because the
            // left button depends on segment and favoriteMode.
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // A setter called during this pass sets its bit after the reset and so schedules
            // another pass.
            this.dirtyFlags = 0;
        }

        Boolean segmentsVisible = this.segmentsVisible;
        Integer selectedSegment = this.selectedSegment;
        String title = this.title;
        Boolean favoriteMode = this.favoriteMode;
        int segmentLayoutVisibility = 0;
        int titleVisibility = 0;
        boolean showSegments;
        if ((flags & 0x44L) != 0) {
            // Null unboxes to false: the segment layout is hidden and the title shown.
            showSegments = safeUnbox(segmentsVisible);

            if ((flags & 0x44L) != 0) {
                if (showSegments) {
                    flags |= 0x400L;

                    flags |= 0x1000L;
                } else {
                    flags |= 0x200L;

                    flags |= 0x800L;
                }
            }

            // true gives a VISIBLE segment layout and a GONE title, so the two never show
            // together.
            segmentLayoutVisibility = showSegments ? View.VISIBLE : View.GONE;
            titleVisibility = showSegments ? View.GONE : View.VISIBLE;
        }

        int segmentRightCompatColor = 0;
        Drawable segmentLeftCompatDrawable = null;
        int segmentLeftCompatColor = 0;
        int resultsListVisibility = 0;
        int mapContainerVisibility = 0;
        Drawable segmentRightCompatDrawable = null;
        int segment = 0;
        boolean mapSelected = false;
        boolean listSelected = false;
        if ((flags & 0x68L) != 0) {
            // A null selectedSegment unboxes to 0, which selects the list segment.
            segment = safeUnbox(selectedSegment);
            // Only 1 and 0 select a segment; any other value, such as 2, leaves both buttons
            // unhighlighted and hides both the results list and the map container.
            mapSelected = (segment == 1);
            listSelected = (segment == 0);
            if ((flags & 0x48L) != 0) {
                if (mapSelected) {
                    flags |= 0x40000L | 0x100000L;

                    flags |= 0x4000000L;
                } else {
                    flags |= 0x20000L | 0x80000L;

                    flags |= 0x2000000L;
                }
            }

            if ((flags & 0x48L) != 0) {
                if (listSelected) {
                    flags |= 0x100L | 0x4000L;

                    flags |= 0x10000L;
                } else {
                    flags |= 0x80L | 0x2000L;

                    flags |= 0x8000L;
                }
            }

            // marks that favoriteMode has to be read for the left button
            if ((flags & 0x68L) != 0) {
                if (listSelected) {
                    flags |= 0x1000000L;
                } else {
                    flags |= 0x800000L;
                }
            }

            if ((flags & 0x48L) != 0) {
                // Example: segment 1 gives the left button rouge text on segment_rouge_left and a
                // VISIBLE map container, while the right button gets white text on
                // segment_border_right and the results list is GONE.
                segmentLeftCompatColor = mapSelected ? getColorFromResource(this.segmentLeft, R.color.rouge) : getColorFromResource(this.segmentLeft, R.color.white);
                segmentLeftCompatDrawable = mapSelected ? getDrawableFromResource(this.segmentLeft, R.drawable.segment_rouge_left) : getDrawableFromResource(this.segmentLeft, R.drawable.segment_border_left);
                mapContainerVisibility = mapSelected ? View.VISIBLE : View.GONE;

                segmentRightCompatColor = listSelected ? getColorFromResource(this.segmentRight, R.color.rouge) : getColorFromResource(this.segmentRight, R.color.white);
                segmentRightCompatDrawable = listSelected ? getDrawableFromResource(this.segmentRight, R.drawable.segment_rouge_right) : getDrawableFromResource(this.segmentRight, R.drawable.segment_border_right);
                resultsListVisibility = listSelected ? View.VISIBLE : View.GONE;
            }
        }

        boolean showButtonLeft = false;
        // When the gate bit is clear, showButtonLeft stays false, so the left button stays hidden
        // outside segment 0.
        if ((flags & 0x1000000L) != 0) {
            showButtonLeft = safeUnbox(favoriteMode);
        }

        int buttonLeftVisibility = 0;
        if ((flags & 0x68L) != 0) {
            // Example: segment 0 and favoriteMode true gives VISIBLE; segment 1, or favoriteMode null,
            // gives GONE.
            showButtonLeft = listSelected & showButtonLeft;

            if ((flags & 0x68L) != 0) {
                if (showButtonLeft) {
                    flags |= 0x400000L;
                } else {
                    flags |= 0x200000L;
                }
            }

            buttonLeftVisibility = showButtonLeft ? View.VISIBLE : View.GONE;
        }

        if ((flags & 0x68L) != 0) {
            // Applied whenever the segment or favoriteMode changes, since both feed
            // showButtonLeft.
            buttonLeft.setVisibility(buttonLeftVisibility);
        }
        if ((flags & 0x48L) != 0) {
            // Background and text color are set together on each button, so the highlighted look
            // changes in one pass.
            ViewBindingAdapter.setBackground(this.segmentRight, segmentRightCompatDrawable);
            this.segmentRight.setTextColor(segmentRightCompatColor);

            ViewBindingAdapter.setBackground(this.segmentLeft, segmentLeftCompatDrawable);
            this.segmentLeft.setTextColor(segmentLeftCompatColor);

            resultsList.setVisibility(resultsListVisibility);
            mapContainer.setVisibility(mapContainerVisibility);
        }


        if ((flags & 0x44L) != 0) {
            this.segmentLayout.setVisibility(segmentLayoutVisibility);
            // These two values come from the same flag, so one of the two views is always GONE.
            this.titleText.setVisibility(titleVisibility);
        }

        if ((flags & 0x50L) != 0) {
            // The title is shown in the title text, which is visible only while the segment layout
            // is hidden.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Both permission bars run their pending bindings at the end of every pass.
        executeBindingsOn(permissionBarTop);
        executeBindingsOn(permissionBarBottom);
    }

    @Override
    public void setFavoriteMode(Boolean favoriteMode) {
        this.favoriteMode = favoriteMode;
        synchronized (this) {
            // 0x20 is the favoriteMode bit; it only affects the left button through the 0x68 mask.
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 on its own matches every mask (0x44, 0x48, 0x50 and 0x68), so a full pass sets
            // every view, the title text included.
            this.dirtyFlags = 0x40L;
        }
        // Both bars are invalidated as well, so they are rebound in the same pass.
        permissionBarTop.invalidateAll();
        permissionBarBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding or in either permission bar counts; checking stops at
            // the first with work.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (permissionBarTop.hasPendingBindings()) {
            return true;
        }
        if (permissionBarBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id casts the value to the type its setter takes; an unknown id changes nothing and
        // returns false.
        if (6 == variableId) {
            setTitle((String) variable);
        }
        else if (8 == variableId) {
            setSegmentsVisible((Boolean) variable);
        }
        else if (4 == variableId) {
            setSelectedSegment((Integer) variable);
        }
        else if (1 == variableId) {
            setFavoriteMode((Boolean) variable);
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
