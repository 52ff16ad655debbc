/*
 * Row holder for the details screen's photos. The factory inflates the row binding. The binder
 * gets a view model from PhotoItemViewModelConnector by adapter position, binds its UI model and
 * then starts it. IdComparator gives subclasses diff rules built on an id and a modifiedAt value.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.common.widget.recyclerview.BaseBindingViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.BaseViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ItemComparator;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.databinding.AdapterRvVisitReportDetailPhotoBinding;
import com.client.irrigerconnect.model.data.VisitReportPhoto;

import java.util.Objects;

public class PhotoItemViewHolder extends BaseBindingViewHolder {

    private final AdapterRvVisitReportDetailPhotoBinding binding;

    private PhotoItemViewHolder(AdapterRvVisitReportDetailPhotoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static class PhotoItemViewHolderFactory extends ViewHolderFactory {

        public PhotoItemViewHolderFactory(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with the parent's context and not attached; RecyclerView attaches the row.
            return new PhotoItemViewHolder(AdapterRvVisitReportDetailPhotoBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    public static class PhotoItemViewHolderBinder implements ViewHolderBinder<VisitReportPhoto> {

        private final PhotoItemViewModelConnector connector;

        public PhotoItemViewHolderBinder(PhotoItemViewModelConnector connector) {
            this.connector = connector;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder, DisplayableItem<VisitReportPhoto> item) {
            // The connector gets both the adapter position and the photo; this binder keeps no
            // view model of its own.
            PhotoItemViewModel viewModel = connector.connectAt(holder.getAdapterPosition(), item.model());
            ((PhotoItemViewHolder) holder).binding.setModel(viewModel.getUiModel());
            // Runs after the UI model is bound, so the values start sets on its observable fields
            // reach the row through data binding.
            viewModel.start();
        }
    }

    /** Rows of the details screen: same idUuid, same last change. */
    public abstract static class IdComparator<T> implements ItemComparator<T> {

        /**
         * Subclasses supply the key and the change stamp; both are compared with Objects.equals,
         * so two nulls count as equal.
         */
        protected abstract String id(T item);

        protected abstract Object modifiedAt(T item);

        @Override
        public boolean areItemsTheSame(DisplayableItem<T> item1, DisplayableItem<T> item2) {
            return Objects.equals(id(item1.model()), id(item2.model()));
        }

        @Override
        public boolean areContentsTheSame(DisplayableItem<T> item1, DisplayableItem<T> item2) {
            // Only modifiedAt decides rebinding: two photos with the same id and the same
            // modifiedAt keep the old row content even if other fields differ.
            return Objects.equals(modifiedAt(item1.model()), modifiedAt(item2.model()));
        }
    }
}
