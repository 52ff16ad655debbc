/*
 * Sets everything up in the constructor, with the message taken from a string resource; as the
 * user cannot cancel it, callers must dismiss it themselves.
 */
package com.client.irrigerconnect.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.client.irrigerconnect.R;

/**
 * The app's blocking wait dialog: indeterminate, not cancelable.
 */
public class IrrigerProgressDialog extends ProgressDialog {

    public IrrigerProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
        setMessage(context.getString(R.string.progress_dialog_message));
    }
}
