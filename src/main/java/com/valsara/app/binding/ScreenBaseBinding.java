/*
 * Abstract binding base for a screen with a toolbar, a search bar, two segment buttons, a results
 * list, a map container and two included permission bars. It exposes the views as public final
 * fields and holds four variables that subclasses store through the abstract setters. Only the
 * selected segment and the segments-visible flag have getters here. Both permission bars are
 * linked as contained bindings in the constructor.
 */
package com.valsara.app.binding;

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
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScreenBaseBinding extends ViewDataBinding {

    public final Button buttonLeft;
    public final Button segmentRight;
    public final Button segmentLeft;
    public final ImageButton closeSearchButton;
    public final Button doneButton;
    public final ImageButton myLocationButton;
    public final RelativeLayout segmentLayout;
    public final RecyclerView resultsList;
    public final RelativeLayout mapContainer;
    public final TextView noResultsView;
    /**
     * The top and bottom bars are two separate bindings of the same type, each with its own
     * pending state.
     */
    public final PermissionBaseBinding permissionBarTop;

    public final PermissionBaseBinding permissionBarBottom;
    public final EditText queryEditText;
    public final ImageButton searchButton;
    public final LinearLayout searchLayout;

    public final Toolbar toolbar;

    /**
     * The four variables are boxed, so null can reach a subclass's binding pass, where it decides
     * how null is treated.
     */
    protected Boolean segmentsVisible;

    protected String title;

    protected Boolean favoriteMode;

    protected Integer selectedSegment;

    protected ScreenBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button buttonLeft, Button segmentRight, Button segmentLeft, ImageButton closeSearchButton, Button doneButton, ImageButton myLocationButton, RelativeLayout segmentLayout, RecyclerView resultsList, RelativeLayout mapContainer, TextView noResultsView, PermissionBaseBinding permissionBarTop, PermissionBaseBinding permissionBarBottom, EditText queryEditText, ImageButton searchButton, LinearLayout searchLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.buttonLeft = buttonLeft;
        this.segmentRight = segmentRight;
        this.segmentLeft = segmentLeft;
        this.closeSearchButton = closeSearchButton;
        this.doneButton = doneButton;
        this.myLocationButton = myLocationButton;
        this.segmentLayout = segmentLayout;
        this.resultsList = resultsList;
        this.mapContainer = mapContainer;
        this.noResultsView = noResultsView;
        this.permissionBarTop = permissionBarTop;
        // Each included bar is linked right after it is stored, so its rebind requests go through
        // this binding.
        setContainedBinding(this.permissionBarTop);
        this.permissionBarBottom = permissionBarBottom;
        setContainedBinding(this.permissionBarBottom);
        this.queryEditText = queryEditText;
        this.searchButton = searchButton;
        this.searchLayout = searchLayout;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the value and mark their own dirty bit; the four setters below follow
     * the same contract.
     */
    public abstract void setSegmentsVisible(Boolean segmentsVisible);

    public abstract void setTitle(String title);

    public abstract void setFavoriteMode(Boolean favoriteMode);

    public abstract void setSelectedSegment(Integer selectedSegment);

    /**
     * Returns the value last stored by a subclass setter, or null before any has run.
     */
    public Integer getSelectedSegment() {
        return selectedSegment;
    }

    public Boolean getSegmentsVisible() {
        return segmentsVisible;
    }
}
