/*
 * Bridges data-binding ObservableFields into RxJava Flowables and passes image URIs straight to
 * Fresco views.
 */
package com.client.irrigerconnect.common.util;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class BindingUtils {

    /**
     * Emits the field's current value and each later change; null values are skipped.
     */
    public static <T> Flowable<T> toFlowable(ObservableField<T> field) {
        // LATEST keeps only the newest unread value when the subscriber lags, dropping older ones.
        return Flowable.create(emitter -> {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    T value = field.get();
                    if (value != null) {
                        emitter.onNext(value);
                    }
                }
            };
            field.addOnPropertyChangedCallback(callback);
            // Cancelling or disposing the subscription unregisters the callback, so the field
            // stops holding on to the emitter.
            emitter.setCancellable(() -> field.removeOnPropertyChangedCallback(callback));
            // Called by hand after registering, so the current value goes out at once; the
            // propertyId is ignored.
            callback.onPropertyChanged(field, 0);
        }, BackpressureStrategy.LATEST);
    }

    public static void loadImage(SimpleDraweeView view, String uri) {
        view.setImageURI(uri);
    }
}
