package com.valsara.app.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text-changed callback of the bindings: forwards each change to its binding with the source id
 * it was made for.
 */
public final class ClickListenerBinding implements TextViewBindingAdapter.OnTextChanged {
    final ListenerCallback mListener;
    final int mSourceId;

    public ClickListenerBinding(ListenerCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        mListener._internalCallbackOnTextChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }

    public interface ListenerCallback {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3);
    }
}
