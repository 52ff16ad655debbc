package com.client.irrigerconnect.features.visitreport.visits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.common.widget.recyclerview.BaseBindingViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.BaseViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.databinding.AdapterRvVisitReportVisitBinding;
import com.client.irrigerconnect.model.data.VisitReport;

public class VisitViewHolder extends BaseBindingViewHolder {

    private final AdapterRvVisitReportVisitBinding binding;

    private VisitViewHolder(AdapterRvVisitReportVisitBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static class VisitViewHolderFactory extends ViewHolderFactory {

        public VisitViewHolderFactory(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createViewHolder(ViewGroup parent) {
            return new VisitViewHolder(AdapterRvVisitReportVisitBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    public static class VisitViewHolderBinder implements ViewHolderBinder<VisitReport> {

        private final VisitViewModelFactory factory;

        public VisitViewHolderBinder(VisitViewModelFactory factory) {
            this.factory = factory;
        }

        @Override
        public void bind(RecyclerView.ViewHolder viewHolder, DisplayableItem<VisitReport> item) {
            VisitViewHolder holder = (VisitViewHolder) viewHolder;
            VisitItemViewModel viewModel = factory.createVisitItemViewModel(holder.getAdapterPosition());
            viewModel.start(item.model());
            holder.binding.setModel(viewModel.getUiModel());
        }
    }
}
