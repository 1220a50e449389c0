package com.welvaren.base.plugin.base.login.view.cancel.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the account-cancel screens: they report to mListener.
 */
public class BaseCancelUserView extends RelativeLayout {

    public interface Listener {
        /** The user confirmed the cancellation of the account. */
        void onConfirm();

        /** The user closed or cancelled the screen. */
        void onClose();
    }

    protected Listener mListener;

    public BaseCancelUserView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
