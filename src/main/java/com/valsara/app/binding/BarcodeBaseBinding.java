/*
 * Holds the barcode screen's views as public final fields and declares one bound variable, a
 * RedemptionRecord, which a subclass keeps in the barcode field and turns into view text.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galberia.redemption.RedemptionRecord;

public abstract class BarcodeBaseBinding extends ViewDataBinding {
    public final ImageView barcodeImage;
    public final Button btnHide;
    public final TextView txtCode;
    public final TextView txtTimeRemaining;
    public final TextView txtMessage;

    protected BarcodeBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            ImageView barcodeImage,
            Button btnHide,
            TextView txtCode,
            TextView txtTimeRemaining,
            TextView txtMessage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barcodeImage = barcodeImage;
        this.btnHide = btnHide;
        this.txtCode = txtCode;
        this.txtTimeRemaining = txtTimeRemaining;
        this.txtMessage = txtMessage;
    }

    /**
     * Implementations store the record in the barcode field and schedule a rebind; BarcodeBinding
     * also sets dirty bit 0x1 so every text refreshes on the next pass.
     */
    public abstract void setBarcode(RedemptionRecord barcode);

    protected RedemptionRecord barcode;
}
