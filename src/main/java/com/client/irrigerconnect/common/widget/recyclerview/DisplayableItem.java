/*
 * Immutable pair of a model and an int view type, created only through toDisplayableItem since the
 * constructor is private.
 */
package com.client.irrigerconnect.common.widget.recyclerview;

import androidx.annotation.NonNull;

/**
 * A model together with the view type it is shown with.
 */
public final class DisplayableItem<T> {

    private final T model;
    private final int type;

    private DisplayableItem(@NonNull T model, int type) {
        this.model = model;
        this.type = type;
    }

    public static <T> DisplayableItem<T> toDisplayableItem(@NonNull T model, int type) {
        return new DisplayableItem<>(model, type);
    }

    public T model() {
        return model;
    }

    public int type() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayableItem)) {
            return false;
        }
        DisplayableItem<?> that = (DisplayableItem<?>) o;
        // Both parts must match: the same model with types 1 and 2 gives unequal items. Models are
        // compared with their own equals.
        return type == that.type && model.equals(that.model);
    }

    @Override
    public int hashCode() {
        // Combines the same two parts that equals compares, so equal items always hash alike.
        return 31 * model.hashCode() + type;
    }
}
