/*
 * Shows the license EULA in a web view by watching a view model's uiState. LOADING opens a
 * progress dialog, SHOW_EULA loads eulaUrl, and ERROR closes the dialog and shows a toast. The
 * dialog is also dismissed when the page finishes loading. The callback is registered in onCreate
 * before the fetch starts and removed in onDestroy.
 */
package com.client.irrigerconnect.features.license

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import com.client.irrigerconnect.R
import com.client.irrigerconnect.app.ViewModelFactory
import com.client.irrigerconnect.app.di.Injectable
import com.client.irrigerconnect.features.WebViewActivity
import javax.inject.Inject

class LicenseViewActivty : WebViewActivity(), Injectable {

    @Inject
    lateinit var factory: ViewModelFactory

    private lateinit var viewModel: LicenseViewModel

    private val onUiStateChanged = object : Observable.OnPropertyChangedCallback() {
        // propertyId is ignored; each change re-reads uiState, and null or unlisted states do
        // nothing.
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            when(viewModel.uiState.get() as LicenseViewModel.UiState?) {
                LicenseViewModel.UiState.LOADING -> showProgressDialog()
                // The progress dialog stays open until the web client's onPageFinished dismisses
                // it.
                LicenseViewModel.UiState.SHOW_EULA -> loadUrl(viewModel.eulaUrl)
                LicenseViewModel.UiState.ERROR -> {
                    dismissProgressDialog()
                    Toast.makeText(
                         this@LicenseViewActivty,
                        R.string.toast_unknown_error,
                        Toast.LENGTH_SHORT)
                        .show()
                }
                else -> {}
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // factory must already be injected here, and the provider returns the same view model to a
        // re-created activity.
        viewModel =
            ViewModelProviders
                .of(this, factory)
                .get(LicenseViewModel::class.java)
        // Registered before fetchEula so that state changes triggered by the fetch are not missed.
        viewModel.uiState.addOnPropertyChangedCallback(onUiStateChanged)
        setWebClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@LicenseViewActivty.dismissProgressDialog()
            }
        })
        viewModel.fetchEula()
    }

    override fun onDestroy() {
        // The view model outlives a re-created activity; its state must not call back into this one.
        viewModel.uiState.removeOnPropertyChangedCallback(onUiStateChanged)
        super.onDestroy()
    }
}
