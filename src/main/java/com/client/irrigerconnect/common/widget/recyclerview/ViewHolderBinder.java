/*
 * Fills a holder with one item; implementations cast the plain holder type themselves.
 */
package com.client.irrigerconnect.common.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderBinder<T> {

    void bind(RecyclerView.ViewHolder holder, DisplayableItem<T> item);
}
