/*
 * Shows a title and a message, both string resource ids, in an AlertDialog with OK and Cancel; OK
 * runs the listener given to setListener, and Cancel only dismisses.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to confirm; only the positive button calls the listener.
 */
public class ConfirmationDialogFragment extends DialogFragment {

    /**
     * Keys of the argument bundle; newInstance writes them and onCreateDialog reads them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public interface PositiveListener {
        void onPositiveClick();
    }

    /**
     * Kept only in this field, not in the arguments; while it is null, OK closes the dialog with
     * no callback.
     */
    private PositiveListener listener;

    /**
     * The ids go into the arguments rather than fields so onCreateDialog can still read them after
     * the framework recreates the fragment; requireArguments there throws if the fragment was
     * built some other way.
     */
    public static ConfirmationDialogFragment newInstance(@StringRes int title, @StringRes int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PositiveListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getInt(ARG_TITLE))
                .setMessage(requireArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }
}
