/*
 * Displays one system activity row in a RecyclerView and connects its controls to a
 * SystemActivityItemViewModel for that row. The nested factory inflates the row layout and gives
 * each holder the same FragmentManager. The nested binder builds a fresh view model from the bound
 * item and passes it to bind, which starts the view model, sets click listeners and subscribes to
 * its delete-request stream. Dialogs for the description and for confirming deletion are shown
 * through the FragmentManager and tagged with the adapter position. unbind dismisses a visible
 * description dialog and stops the view model, so it expects bind to have run first.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.widget.recyclerview.BaseBindingViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.BaseViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.databinding.AdapterRvVisitReportAddeditvisitSystemactivityRowBinding;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.ConfirmationDialogFragment;

import timber.log.Timber;

public class SystemActivityItemViewHolder extends BaseBindingViewHolder  {

    private final FragmentManager fm;

    public static class SystemActivityViewHolderBinder implements ViewHolderBinder<VisitSystemActivityPair> {
        private final SystemActivityItemViewModelFactory factory;

        public SystemActivityViewHolderBinder(SystemActivityItemViewModelFactory factory) {
            this.factory = factory;
        }

        /**
         * Each bind gets a new view model from the factory; the previous one is stopped in unbind.
         */
        @Override
        public void bind(RecyclerView.ViewHolder holder, DisplayableItem<VisitSystemActivityPair> item) {
            ((SystemActivityItemViewHolder) holder).bind(factory.create(item.model()));
        }
    }

    public static class SystemActivityViewHolderFactory extends  ViewHolderFactory {

        private final LayoutInflater inflater;
        private final FragmentManager fragmentManager;

        protected SystemActivityViewHolderFactory(Context context, FragmentManager fm) {
            super(context);
            this.inflater = LayoutInflater.from(context);
            fragmentManager = fm;
        }

        @Override public BaseViewHolder createViewHolder(ViewGroup parent) {

            AdapterRvVisitReportAddeditvisitSystemactivityRowBinding binding = AdapterRvVisitReportAddeditvisitSystemactivityRowBinding
                            .inflate(inflater, parent, false);

            return new SystemActivityItemViewHolder(binding, fragmentManager);
        }
    }

    final AdapterRvVisitReportAddeditvisitSystemactivityRowBinding binding;
    private SystemActivityItemViewModel viewModel;
    private ActivityDescriptionDialogFragment descriptionAlert;

    public SystemActivityItemViewHolder(AdapterRvVisitReportAddeditvisitSystemactivityRowBinding binding, FragmentManager fm) {
        super(binding.getRoot());
        this.binding = binding;
        this.fm = fm;
    }

    private void bind(SystemActivityItemViewModel viewModel) {
        this.viewModel = viewModel;

        SystemActivityItemUiModel model = viewModel.getUiModel();

        binding.setModel(model);

        viewModel.start();

        // activityChecked pushes the opposite of the current flag. The checkbox's bound state
        // flips only after the repository call completes.
        binding.cbAddEditVisitReportSystemActivitySelected.setOnClickListener(v -> viewModel.activityChecked());
        // Tapping the name is forwarded as a checkbox click, so both controls take the same path.
        binding.tvAddEditVisitReportSystemActivityName.setOnClickListener(v -> binding.cbAddEditVisitReportSystemActivitySelected.performClick());
        binding.ivAddEditVisitReportSystemActivityDescription.setOnClickListener(v -> addDescription());
        // Emits when the user unchecks an activity that still has a description. Deletion then
        // waits for the user to confirm.
        disposables.add(viewModel.getDeleteActivityPublisherStream().subscribe(request -> {
            ConfirmationDialogFragment confirmationDialog = ConfirmationDialogFragment.newInstance(
                    R.string.visit_report_delete_activity_title,
                    R.string.visit_report_delete_activity_description);

            confirmationDialog.setListener(new ConfirmationDialogFragment.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    // The confirmed delete shows a toast once it completes; a failure is only
                    // logged.
                    disposables.add(viewModel.confirmDeleteActivity()
                            .subscribe(() -> Toast.makeText(binding.getRoot().getContext(),
                    R.string.visit_report_successfully_deleted, Toast.LENGTH_LONG).show(), Timber::e));
                }
            });

            // Adding the position to the tag keeps the confirmation dialogs of different rows
            // apart.
            confirmationDialog.show(fm,"confirma_delecao_" + getAdapterPosition());
        }, Timber::e));
    }

    /**
     * A previous description dialog with this row's tag is removed in the same transaction, so
     * repeated taps do not stack dialogs for one row.
     */
    private void addDescription() {
        String tag = "desc " + getAdapterPosition();

        final FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        // Putting the transaction on the back stack lets a back press undo it.
        ft.addToBackStack(null);

        descriptionAlert = ActivityDescriptionDialogFragment.newInstance();
        descriptionAlert.setViewModel(viewModel);
        descriptionAlert.show(ft, tag);
    }

    @Override
    public void unbind() {
        super.unbind();
        // The dialog holds this row's view model, so it is closed before the row is reused for
        // another item.
        if (descriptionAlert != null && descriptionAlert.isVisible()) {
            descriptionAlert.dismissAllowingStateLoss();
        }
        viewModel.stop();
    }
}
