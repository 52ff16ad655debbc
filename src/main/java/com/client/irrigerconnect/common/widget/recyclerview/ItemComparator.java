/*
 * Lets callers judge item identity and content equality of two DisplayableItems separately.
 */
package com.client.irrigerconnect.common.widget.recyclerview;

public interface ItemComparator<T> {

    boolean areItemsTheSame(DisplayableItem<T> item1, DisplayableItem<T> item2);

    boolean areContentsTheSame(DisplayableItem<T> item1, DisplayableItem<T> item2);
}
