package com.client.irrigerconnect.common.widget.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.common.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Adapter based on {@link RecyclerView.Adapter} that uses {@link ViewHolderFactory} to create
 * ViewHolder and {@link ViewHolderBinder} to bind.
 *
 * @param <T> The parent type of all items in this adapter.
 */
public final class RecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final ItemComparator<T> comparator;
    /**
     * Both maps are keyed by DisplayableItem.type(). Every type present in modelItems needs an
     * entry in each, or get() returns null and the create or bind call throws.
     */
    private final Map<Integer, ViewHolderFactory> factoryMap;
    private final Map<Integer, ViewHolderBinder<T>> binderMap;

    /**
     * Items currently shown. updateItemsInModel replaces them as a whole; they are never edited in
     * place.
     */
    private final List<DisplayableItem<T>> modelItems = new ArrayList<>();

    /**
     * Created on attach and disposed on detach, so update() subscriptions end with the
     * RecyclerView.
     */
    private CompositeDisposable disposables;

    /**
     * @param comparator compares items when calculating diffs.
     * @param factoryMap ViewHolder factories by view type.
     * @param binderMap ViewHolder binders by view type.
     */
    public RecyclerViewAdapter(ItemComparator<T> comparator,
                               Map<Integer, ViewHolderFactory> factoryMap,
                               Map<Integer, ViewHolderBinder<T>> binderMap
    ) {
        this.comparator = Preconditions.get(comparator);
        this.factoryMap = Preconditions.get(factoryMap);
        this.binderMap = Preconditions.get(binderMap);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factoryMap.get(viewType).createViewHolder(Preconditions.get(parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        DisplayableItem<T> item = modelItems.get(position);
        ViewHolderBinder<T> binder = binderMap.get(item.type());

        binder.bind(Preconditions.get(holder), item);
        holder.setLatestValidPosition(holder.getAdapterPosition());
    }

    @Override
    public int getItemViewType(int position) {
        return modelItems.get(position).type();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the model's hashCode, so models that are equal get the same id.
        return modelItems.get(position).model().hashCode();
    }

    @Override
    public int getItemCount() {
        return modelItems.size();
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BaseBindingViewHolder) {
            // unsubscribe data subscriptions on view recycled
            ((BaseBindingViewHolder) holder).unbind();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Disposing also cancels a diff still being computed, so its result is never dispatched
        // after detach.
        disposables.dispose();
    }

    /**
     * Update adapter items.
     * If items are added to adapter for the first time, it will became simple because it's
     * not necessary to calculate diffs. When items already are in adapter, calculates diff
     * and updates adapter items asynchronously only for items that are different to the ones
     * already in adapter.
     *
     * @param newItems new items to be set.
     */
    public void update(List<DisplayableItem<T>> newItems) {
        Preconditions.checkNotNull(newItems);

        // An empty adapter has nothing to diff against, so the whole list is set at once.
        if (modelItems.isEmpty()) {
            updateAllItems(newItems);
        } else {
            updateDiffItemsOnly(newItems);
        }
    }

    /**
     * Update adapter completely with given new items.
     * This method sets all new items to adapter just because the adapter is empty, so there aren't
     * current items to compare to calculate diff with the new ones.
     *
     * @param newItems new items to be set.
     */
    private void updateAllItems(List<DisplayableItem<T>> newItems) {
        // Observable.just emits on the calling thread, so the model is replaced and
        // notifyDataSetChanged runs before update() returns.
        disposables.add(Observable.just(newItems)
                .doOnNext(this::updateItemsInModel)
                .subscribe(items -> notifyDataSetChanged(),
                        throwable -> Timber.e(throwable, "Error notifying data set changed in adapter")
                )
        );
    }

    /**
     * Update adapter's items with given new items.
     * This method calculates diff with new items and the one already there and update all items
     * asynchronously for the ones that have changed.
     *
     * @param newItems new items to be set.
     */
    private void updateDiffItemsOnly(List<DisplayableItem<T>> newItems) {
        // The diff runs on a computation thread, so it and the model work on a copy; later changes
        // to the caller's list cannot shift them.
        final List<DisplayableItem<T>> newItemsList = new ArrayList<>(newItems);

        disposables.add(Observable.fromCallable(() -> calculateDiff(newItemsList))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(diff -> updateItemsInModel(newItemsList))
                .subscribe(this::updateAdapterWithDiffResult,
                        throwable -> Timber.e(throwable, "Error dispatching updates to adapter")
                )
        );
    }

    private DiffUtil.DiffResult calculateDiff(List<DisplayableItem<T>> newItems) {
        // Runs off the main thread and reads modelItems, which still holds the old list until
        // doOnNext replaces it.
        final DiffUtilCallback<T> diffUtilCallback = new DiffUtilCallback<>(modelItems, newItems, comparator);
        return DiffUtil.calculateDiff(diffUtilCallback);
    }

    private void updateItemsInModel(List<DisplayableItem<T>> newItems) {
        modelItems.clear();
        modelItems.addAll(newItems);
    }

    //Apply diff result to RecyclerView.Adapter
    private void updateAdapterWithDiffResult(DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(this);
    }
}
