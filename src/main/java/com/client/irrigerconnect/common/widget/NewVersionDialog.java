package com.client.irrigerconnect.common.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.client.irrigerconnect.R;

/**
 * Tells the user that a newer version of the app is available.
 */
public class NewVersionDialog extends AlertDialog {

    public NewVersionDialog(Context context, String versionName) {
        super(context);
        setTitle(R.string.new_version_dialog_title);
        setMessage(context.getString(R.string.new_version_dialog_message, versionName));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
