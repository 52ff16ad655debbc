/*
 * Asks ClientApi for the licence document that matches the app interface and the device locale.
 * Progress is exposed through the observable uiState, and the document address through getEulaUrl
 * once it arrives.
 */
package com.client.irrigerconnect.features.license;

import androidx.databinding.ObservableField;

import com.client.irrigerconnect.features.BaseViewModel;
import com.client.irrigerconnect.model.helper.FlavorInfo;
import com.client.irrigerconnect.model.helper.LocaleUtils;
import com.client.irrigerconnect.network.api.ClientApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the address of the primary licence agreement in the device's language.
 */
public class LicenseViewModel extends BaseViewModel {

    public enum UiState {
        LOADING, SHOW_EULA, ERROR
    }

    public final ObservableField<UiState> uiState = new ObservableField<>();

    private final ClientApi clientApi;
    /**
     * Holds no address until a successful response, so read it only after uiState becomes
     * SHOW_EULA.
     */
    private String eulaUrl = "";

    public LicenseViewModel(ClientApi clientApi) {
        this.clientApi = clientApi;
    }

    public String getEulaUrl() {
        return eulaUrl;
    }

    public void fetchEula() {
        uiState.set(UiState.LOADING);
        // The request runs on the IO scheduler and its handlers run on the main thread, where they
        // set uiState. The subscription is added to the inherited disposable container.
        disposable.add(clientApi.getEula(FlavorInfo.getAppInterface(), "primary", LocaleUtils.getFormattedLocal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A successful response with no data counts as an error, the same as a failed
                    // response or a thrown error.
                    if (response.isSuccess() && response.getData() != null) {
                        eulaUrl = response.getData().contentUrl;
                        uiState.set(UiState.SHOW_EULA);
                    } else {
                        uiState.set(UiState.ERROR);
                    }
                }, throwable -> uiState.set(UiState.ERROR)));
    }
}
