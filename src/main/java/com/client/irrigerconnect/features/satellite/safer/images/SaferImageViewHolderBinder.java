/*
 * Binds a SAFER image row by building a fresh item view model from the item's model through the
 * factory on each bind, then passing it to a SatelliteImageViewHolder.
 */
package com.client.irrigerconnect.features.satellite.safer.images;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.features.satellite.SatelliteImageViewHolder;
import com.client.irrigerconnect.model.data.SaferImage;

public class SaferImageViewHolderBinder implements ViewHolderBinder<SaferImage> {

    private final SaferImageItemViewModelFactory factory;

    public SaferImageViewHolderBinder(SaferImageItemViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * The holder must be a SatelliteImageViewHolder or the cast throws; the second bind argument
     * passed here is null.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, DisplayableItem<SaferImage> item) {
        ((SatelliteImageViewHolder) holder).bind(factory.create(item.model()), null);
    }
}
