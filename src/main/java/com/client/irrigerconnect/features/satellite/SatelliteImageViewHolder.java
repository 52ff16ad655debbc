/*
 * Binds a SatelliteImageItemViewModel's UI model to the row's data-binding layout. The view model
 * is started on bind and stopped on rebind or unbind. The nested factory inflates the binding for
 * the adapter.
 */
package com.client.irrigerconnect.features.satellite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.irrigerconnect.common.widget.recyclerview.BaseBindingViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.BaseViewHolder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.databinding.AdapterRvSatelliteImageBinding;

/**
 * Row for one satellite image: date, field name, cloud coverage and the image.
 */
public class SatelliteImageViewHolder extends BaseBindingViewHolder {

    private final AdapterRvSatelliteImageBinding binding;
    private SatelliteImageItemViewModel viewModel;

    public SatelliteImageViewHolder(AdapterRvSatelliteImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(SatelliteImageItemViewModel viewModel, View.OnClickListener onClick) {
        // The previous item's view model is stopped first so its pending field-name lookup does
        // not keep running for a row that now shows another image.
        if (this.viewModel != null) {
            this.viewModel.stop();
        }
        this.viewModel = viewModel;
        // The UI model is attached before start so the binding observes every value that start
        // sets.
        binding.setModel(viewModel.getUiModel());
        viewModel.start();
        binding.getRoot().setOnClickListener(onClick);
        // Applies the bindings now instead of on the next frame, so a recycled row does not flash
        // the previous item's values.
        binding.executePendingBindings();
    }

    @Override
    public void unbind() {
        super.unbind();
        if (viewModel != null) {
            viewModel.stop();
        }
    }

    public static class SatelliteImageViewHolderFactory extends ViewHolderFactory {

        private final LayoutInflater inflater;

        public SatelliteImageViewHolderFactory(Context context) {
            super(context);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public BaseViewHolder createViewHolder(ViewGroup parent) {
            return new SatelliteImageViewHolder(AdapterRvSatelliteImageBinding.inflate(inflater, parent, false));
        }
    }
}
