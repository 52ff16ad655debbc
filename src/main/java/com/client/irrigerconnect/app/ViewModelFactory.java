/*
 * Resolves a requested view model class to a provider from the injected map and builds the
 * instance. ViewModelProvider calls create only when its store holds no instance for that class.
 */
package com.client.irrigerconnect.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds the view models bound in the DI graph: the class asked for, else a bound subclass of it.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // Fallback when no key equals modelClass. It takes the first entry whose key is
            // modelClass or a subclass of it, in the map's iteration order. Asking for
            // ViewModel.class would therefore return whichever bound model comes first.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("Unknown view model " + modelClass);
        }
        return (T) creator.get();
    }
}
