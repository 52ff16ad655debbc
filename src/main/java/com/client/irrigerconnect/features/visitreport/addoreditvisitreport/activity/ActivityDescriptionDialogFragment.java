/*
 * Shows an alert dialog for editing the observations text of one system activity row. The caller
 * must pass the row's view model through setViewModel before showing the dialog. Once the activity
 * is created, the layout is bound to that view model's UI model. The OK button asks the view model
 * to save the description and dismisses the dialog when the save completes; errors are logged.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.databinding.AlertVisitReportActivityDescriptionBinding;
import com.client.irrigerconnect.features.BaseDialogFragment;

import timber.log.Timber;

public class ActivityDescriptionDialogFragment extends BaseDialogFragment implements Injectable {

    /**
     * Set only through setViewModel and not kept in the arguments, so it is null when the system
     * recreates the fragment; bindViewModel handles that case.
     */
    private SystemActivityItemViewModel viewModel;
    private AlertVisitReportActivityDescriptionBinding binding;

    /**
     * The arguments bundle stays empty; the view model has to be supplied separately through
     * setViewModel.
     */
    public static ActivityDescriptionDialogFragment newInstance() {
        Bundle args = new Bundle();
        ActivityDescriptionDialogFragment fragment = new ActivityDescriptionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setViewModel(SystemActivityItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog, not a container, hosts this view.
        binding = AlertVisitReportActivityDescriptionBinding.inflate(LayoutInflater.from(requireContext()), null, false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot())
                .setTitle(R.string.visit_report_observations)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) ->
                        disposables.add(viewModel.onConfirmDescClicked()
                                .subscribe(dialogInterface::dismiss, Timber::e)));

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * onCreateDialog runs before this callback, so binding is already inflated when bindViewModel
     * uses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViewModel();
    }

    private void bindViewModel() {
        // Restored by the system (e.g. after a rotation) without the row's view model, whose row
        // is rebuilt: there is nothing left to edit.
        if (viewModel == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.setModel(viewModel.getUiModel());
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
