/*
 * Row holder for the add/edit flow's photo list. Its factory inflates the row binding, and its
 * binder wires a fresh PhotoItemViewModel to the row, the row click and the delete icon. Its
 * comparator keys rows by photo idUuid and rebinds them when modifiedAt changes.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos;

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
import com.client.irrigerconnect.databinding.AdapterRvVisitReportAddeditvisitPhotoRowBinding;

import java.util.Objects;

import timber.log.Timber;

public class PhotoViewHolder extends BaseBindingViewHolder {

    private final AdapterRvVisitReportAddeditvisitPhotoRowBinding binding;

    /**
     * Private, so holders come only from PhotoViewHolderFactory; the binder reaches the binding
     * through this field.
     */
    private PhotoViewHolder(AdapterRvVisitReportAddeditvisitPhotoRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static class PhotoViewHolderFactory extends ViewHolderFactory {

        public PhotoViewHolderFactory(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with the parent's context and not attached; RecyclerView attaches the row
            // itself.
            return new PhotoViewHolder(AdapterRvVisitReportAddeditvisitPhotoRowBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    public static class PhotoViewHolderBinder implements ViewHolderBinder<VisitPicturePair> {

        private final PhotoItemViewModelFactory factory;

        public PhotoViewHolderBinder(PhotoItemViewModelFactory factory) {
            this.factory = factory;
        }

        @Override
        public void bind(RecyclerView.ViewHolder viewHolder, DisplayableItem<VisitPicturePair> item) {
            // Any holder not made by PhotoViewHolderFactory throws ClassCastException here.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            // A new view model per bind, so a recycled row shows the current item's photo and
            // description.
            PhotoItemViewModel viewModel = factory.create(item.model());
            holder.binding.setModel(viewModel);
            holder.itemView.setOnClickListener(v -> viewModel.edit(v.getContext()));
            // Deleting does not touch the adapter; the subscription is kept in the holder's
            // disposables, and errors are only logged.
            holder.binding.ivVisitPhotoDelete.setOnClickListener(v ->
                    holder.disposables.add(viewModel.delete().subscribe(() -> { }, Timber::e)));
        }
    }

    public static class PhotoComparator implements ItemComparator<VisitPicturePair> {

        @Override
        public boolean areItemsTheSame(DisplayableItem<VisitPicturePair> item1, DisplayableItem<VisitPicturePair> item2) {
            // Rows match by photo idUuid; Objects.equals makes two null ids match too.
            return Objects.equals(item1.model().photo().getIdUuid(), item2.model().photo().getIdUuid());
        }

        @Override
        public boolean areContentsTheSame(DisplayableItem<VisitPicturePair> item1, DisplayableItem<VisitPicturePair> item2) {
            // A row is rebound only when modifiedAt differs; an edit that leaves modifiedAt
            // unchanged keeps the old row content.
            return Objects.equals(item1.model().photo().getModifiedAt(), item2.model().photo().getModifiedAt());
        }
    }
}
