/*
 * Builds SaferImageItemViewModel instances by pairing a caller-supplied SaferImage with
 * dependencies fetched from three injected providers on every create call. Each constructor
 * argument, the image and each provided dependency is null-checked, so a missing binding fails
 * here rather than later inside the view model.
 */
package com.client.irrigerconnect.features.satellite.safer.images;

import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.model.repositories.FieldRepository;

import javax.inject.Provider;

public final class SaferImageItemViewModelFactory {
    private final Provider<FieldRepository> fieldRepositoryProvider;
    private final Provider<BaseResourceProvider> resourceProviderProvider;
    private final Provider<UserPreference> userPreferenceProvider;

    public SaferImageItemViewModelFactory(Provider<FieldRepository> fieldRepositoryProvider, Provider<BaseResourceProvider> resourceProviderProvider, Provider<UserPreference> userPreferenceProvider) {
        this.fieldRepositoryProvider = checkNotNull(fieldRepositoryProvider, 1);
        this.resourceProviderProvider = checkNotNull(resourceProviderProvider, 2);
        this.userPreferenceProvider = checkNotNull(userPreferenceProvider, 3);
    }

    public SaferImageItemViewModel create(SaferImage saferImage) {
        return new SaferImageItemViewModel(checkNotNull(saferImage, 1), checkNotNull(this.fieldRepositoryProvider.get(), 2), checkNotNull(this.resourceProviderProvider.get(), 3), checkNotNull(this.userPreferenceProvider.get(), 4));
    }

    /**
     * Returns the reference unchanged, and on null throws a NullPointerException whose message
     * carries the argument's 1-based position. For example, a null UserPreference from its
     * provider during create reports index 4, while a null provider passed to the constructor
     * reports index 3.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
