/*
 * Feeds a horizontal number picker with whole values from count down to 1 and marks one position
 * as selected. The host reads and moves the selection through setSelected, getSelected and
 * getSelectedValue. Binding only renders: the selected cell is enabled and every other cell is
 * disabled. Redrawing the cells after a selection change is left to the caller.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.binding.RedeemCellBaseBinding;

public class CodeSelectorAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;

    double[] values;

    /**
     * This is an index into values, not an amount; 0 is the largest amount.
     */
    private int selected = 0;

    public CodeSelectorAdapter(Activity activity, int count) {

        values = new double[count];

        // Values run downwards: count, count - 1, ..., 1
        double num = count;
        int i = 0;
        // For count 3 this fills values with 3.0, 2.0 and 1.0; a count of zero leaves the array
        // empty.
        while (num > 0) {
            values[i] = num;
            num--;
            i++;
        }

        setSelected(selected);

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NumberViewHolder) holder, position);
    }

    public void bindHolder(NumberViewHolder holder, int position) {

        // The cast to int drops the fraction, so 3.0 is shown as 3.
        holder.binding.setText("" + (int) values[position]);
        holder.binding.setEnabled(position == selected);
    }

    public NumberViewHolder createHolder(ViewGroup parent, int viewType) {
        RedeemCellBaseBinding binding = RedeemCellBaseBinding.inflate(inflater, parent,
                false);
        return new NumberViewHolder(binding);
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {


        RedeemCellBaseBinding binding;

        public NumberViewHolder(RedeemCellBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    public void setSelected(int position) {
        this.selected = position;
    }


    public int getSelected() {
        return selected;
    }


    /**
     * With position 1 and count 3 this returns 2.0.
     */
    public double getSelectedValue() {
        return values[selected];
    }
}
