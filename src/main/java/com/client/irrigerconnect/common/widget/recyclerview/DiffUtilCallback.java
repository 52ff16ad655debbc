/*
 * Feeds two lists of DisplayableItem and an ItemComparator to DiffUtil. Each list size comes
 * straight from its list, and each position pair DiffUtil asks about is looked up in both lists
 * and judged by the comparator.
 */
package com.client.irrigerconnect.common.widget.recyclerview;

import androidx.recyclerview.widget.DiffUtil;

import com.client.irrigerconnect.common.util.Preconditions;

import java.util.List;

/**
 * Compare Two Lists
 */
final class DiffUtilCallback<T> extends DiffUtil.Callback {
    /**
     * DiffUtil indexes these lists by position, so neither may change size or order while the diff
     * runs.
     */
    private final List<DisplayableItem<T>> oldItems;
    private final List<DisplayableItem<T>> newItems;
    private final ItemComparator<T> comparator;

    DiffUtilCallback(List<DisplayableItem<T>> oldItems, List<DisplayableItem<T>> newItems,
                     ItemComparator<T> comparator) {
        this.oldItems = Preconditions.get(oldItems);
        this.newItems = Preconditions.get(newItems);
        this.comparator = Preconditions.get(comparator);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return comparator.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs the comparator already matched as the same item; a
        // false result here yields a change update for that position.
        return comparator.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
