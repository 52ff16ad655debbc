/*
 * Tracks which agreements are still pending and accepts them one at a time through UserRepository,
 * publishing progress in uiState. Each acceptEula call sets LOADING. It then handles the primary
 * agreement if that is pending, otherwise the secondary one. It ends in ERROR, SHOW_SECONDARY_EULA
 * or DONE.
 */
package com.client.irrigerconnect.features.eula

import androidx.databinding.ObservableField

import com.client.irrigerconnect.app.Preferences
import com.client.irrigerconnect.features.BaseViewModel
import com.client.irrigerconnect.model.repositories.UserRepository

class EulaViewModel(
        private val userRepository: UserRepository
) : BaseViewModel() {
    enum class UiState {
        LOADING, SHOW_SECONDARY_EULA, ERROR, DONE
    }

    val uiState: ObservableField<UiState?> = ObservableField()

    /**
     * The activity sets this before the first acceptEula call; the default of false means only the
     * primary agreement is required.
     */
    var needToAcceptSecondaryEula = false
    private var needToAcceptPrimaryEula = true

    fun acceptEula() {
        uiState.set(UiState.LOADING)
        if (needToAcceptPrimaryEula) {
            // On failure needToAcceptPrimaryEula stays true, so the next call retries the primary
            // acceptance.
            disposable.add(userRepository.acceptPrimaryEula().subscribe({ response ->
                if (response.isSuccess && response.data.isAccepted) {
                    needToAcceptPrimaryEula = false

                    if (needToAcceptSecondaryEula) {
                        uiState.set(UiState.SHOW_SECONDARY_EULA)
                    } else {
                        finishEula()
                    }
                } else {
                    uiState.set(UiState.ERROR)
                }
            }, { e: Throwable ->
                uiState.set(UiState.ERROR)
            }))
        } else if (needToAcceptSecondaryEula) {
            disposable.add(userRepository.acceptSecondaryEula().subscribe({ response ->
                if (response.isSuccess && response.data?.isAccepted == true) {
                    needToAcceptSecondaryEula = false
                    finishEula()
                } else {
                    uiState.set(UiState.ERROR)
                }
            }, { e: Throwable ->
                uiState.set(UiState.ERROR)
            }))
        } else {
            finishEula()
        }
    }

    private fun finishEula() {
        // Stores must_accept_eula as false, then publishes DONE.
        Preferences.getInstance().setPref("must_accept_eula", false)
        uiState.set(UiState.DONE)
    }
}
