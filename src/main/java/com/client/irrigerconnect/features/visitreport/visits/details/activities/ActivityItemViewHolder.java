/*
 * Shows one visit-report activity as a RecyclerView row, with a details panel that is built from a
 * ViewStub only when first needed and is toggled by tapping the row. The factory inflates the row
 * binding for a new holder. The binder asks the connector for a view model at the holder's adapter
 * position and passes it to the private bind. That bind sets the row's model, starts the view
 * model and installs the click handler. The inflated panel and its binding stay on the holder, so
 * a recycled holder reuses them for the next model.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.common.widget.recyclerview.BaseBindingViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.BaseViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.databinding.AdapterRvVisitReportDetailActivityBinding;
import com.client.irrigerconnect.databinding.AdapterRvVisitReportDetailActivityDetailsBinding;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class ActivityItemViewHolder extends BaseBindingViewHolder {

    /**
     * Row binding; its root is the holder's item view, and it owns the stub proxy for the details
     * panel.
     */
    private final AdapterRvVisitReportDetailActivityBinding binding;
    /**
     * Set to true just before the stub is inflated and never cleared, so it records that this
     * holder has already inflated the stub. A ViewStub can be inflated only once, and a second
     * inflate() would throw.
     */
    private boolean isDetailsVisible = false;
    /**
     * Flipped on every click. Each bind sets it back to false, so the first click shows the panel
     * and the second hides it.
     */
    private boolean descVisible = false;
    /**
     * Details panel and its binding are both null until the first click on this holder inflates
     * the stub.
     */
    ConstraintLayout detailsLayout;
    private AdapterRvVisitReportDetailActivityDetailsBinding detailsBinding;

    public ActivityItemViewHolder(AdapterRvVisitReportDetailActivityBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Each call replaces the root's click listener, so a recycled holder drops the handler that
     * captured the previous view model.
     */
    private void bind(final ActivityItemViewModel model) {

        binding.setModel(model.getUiModel());
        // A holder bound again, e.g. to another activity, shows that model's details, closed.
        descVisible = false;
        if (detailsLayout != null) {
            detailsBinding.setModel(model.getUiModel());
            detailsLayout.setVisibility(View.GONE);
        }

        model.start();

        binding.getRoot().setOnClickListener(v -> {

            // An Answers content-view event is logged on every click, whether the click opens or
            // closes the panel.
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName("Visita_Detalhes_Atividade : Detalhes")
                    .putContentId(ActivityItemViewHolder.class.getSimpleName())
                    .putContentType("Informa\u00e7\u00e3o"));

            descVisible = !descVisible;

            // The details view is inflated from its stub on the first click only
            ViewStub stub = binding.vsVisitDetailsActivityDescription.getViewStub();
            if (!isDetailsVisible) {
                isDetailsVisible = true;
                // The listener is set before inflate() because inflate() calls it synchronously,
                // which assigns detailsLayout before the visibility line below reads it.
                stub.setOnInflateListener((inflatedStub, inflated) -> {
                    detailsBinding = DataBindingUtil.bind(inflated);
                    detailsBinding.setModel(model.getUiModel());
                    detailsLayout = (ConstraintLayout)inflated;
                });
                stub.inflate();
            }

            // Later clicks never touch the stub again; they only switch this panel between VISIBLE
            // and GONE.
            detailsLayout.setVisibility(descVisible ? View.VISIBLE : View.GONE);
        });

        // Applies the new model now rather than on the next frame, so a recycled row does not draw
        // the old activity's values first.
        binding.executePendingBindings();
    }

    /**
     * Routes the adapter's bind calls to this holder type; the cast below holds only if the
     * adapter pairs this binder with holders made by ActivityItemViewHolderFactory.
     */
    public static class ActivityItemViewHolderBinder implements ViewHolderBinder<VisitReportActivity> {

        private final ActivityItemViewModelConnector connector;

        public ActivityItemViewHolderBinder(final ActivityItemViewModelConnector connector) {
            this.connector = connector;
        }

        /**
         * Uses the holder's current adapter position and the item's model to obtain the view model
         * from the connector, then binds it.
         */
        @Override public void bind(final RecyclerView.ViewHolder holder, final DisplayableItem<VisitReportActivity> displayableItem) {
            ((ActivityItemViewHolder) holder).bind(connector.connectAt(holder.getAdapterPosition(), displayableItem.model()));

        }
    }

    public static class ActivityItemViewHolderFactory extends ViewHolderFactory {

        private LayoutInflater inflater;

        public ActivityItemViewHolderFactory(final Context context) {
            super(context);
            this.inflater = LayoutInflater.from(context);
        }

        @Override public BaseViewHolder createViewHolder(ViewGroup parent) {
            // Inflates against the parent so the row gets the parent's layout params, but does not
            // attach it, because RecyclerView adds item views itself.
            final AdapterRvVisitReportDetailActivityBinding binding = AdapterRvVisitReportDetailActivityBinding.inflate(inflater, parent, false);
            return new ActivityItemViewHolder(binding);
        }
    }
}
