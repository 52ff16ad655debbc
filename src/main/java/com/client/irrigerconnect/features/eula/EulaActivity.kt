/*
 * Shows the license agreement pages and drives their acceptance through EulaViewModel. The primary
 * URL from the intent is loaded when the screen is created. The Done menu item asks the view model
 * to accept. Changes to its uiState are observed here to show a progress dialog, load the
 * secondary URL, show an error toast, or open the home screen and finish. Back is blocked with an
 * explanatory dialog.
 */
package com.client.irrigerconnect.features.eula

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders

import com.client.irrigerconnect.R
import com.client.irrigerconnect.app.ViewModelFactory
import com.client.irrigerconnect.app.di.Injectable
import com.client.irrigerconnect.features.WebViewActivity
import com.client.irrigerconnect.navigator.Navigator

import javax.inject.Inject

class EulaActivity : WebViewActivity(), Injectable {
    object Extras{
        const val PRIMARY_URL = "primary_url"
        const val SECONDARY_URL = "secondary_url"
        const val SECONDARY_EULA_ACCEPTED = "secondary_eula_accepted"
    }

    @Inject
    lateinit var factory: ViewModelFactory

    private lateinit var viewModel: EulaViewModel

    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    private val onUiStateChanged = object : Observable.OnPropertyChangedCallback() {
        // propertyId is ignored; any change notification leads to reading the current state.
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val state = viewModel.uiState.get()
            state?.let {
                when (it) {
                    EulaViewModel.UiState.LOADING ->
                        showProgressDialog()
                    EulaViewModel.UiState.SHOW_SECONDARY_EULA -> {
                        dismissProgressDialog()
                        // The extra is read again here; if it is absent, nothing new is loaded and
                        // the primary page stays on screen.
                        intent.getStringExtra(EulaActivity.Extras.SECONDARY_URL)?.let {
                            loadUrl(it)
                        }
                    }
                    EulaViewModel.UiState.ERROR -> {
                        dismissProgressDialog()
                        Toast.makeText(this@EulaActivity, R.string.toast_unknown_error, Toast.LENGTH_SHORT).show()
                    }
                    EulaViewModel.UiState.DONE -> {
                        dismissProgressDialog()
                        Navigator.goToHomeActivity(this@EulaActivity)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val primaryUrl = intent.getStringExtra(EulaActivity.Extras.PRIMARY_URL) ?: ""
        loadUrl(primaryUrl)

        viewModel = ViewModelProviders.of(this, factory).get(EulaViewModel::class.java)
        val secondaryUrl = intent.getStringExtra(EulaActivity.Extras.SECONDARY_URL)
        val secondaryEulaAccepted = intent.getBooleanExtra(EulaActivity.Extras.SECONDARY_EULA_ACCEPTED, false)
        // Example: a secondary URL is present and SECONDARY_EULA_ACCEPTED is false, giving true.
        // With no secondary URL, or with the flag true, the result is false and acceptance
        // finishes right after the primary agreement.
        viewModel.needToAcceptSecondaryEula = (secondaryUrl != null) && !secondaryEulaAccepted
        viewModel.uiState.addOnPropertyChangedCallback(onUiStateChanged)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.uiState.removeOnPropertyChangedCallback(onUiStateChanged)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.eula, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            // Each tap advances one step: first the primary agreement, then the secondary one if
            // it is still needed.
            viewModel.acceptEula()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        AlertDialog.Builder(this).run {
            setTitle(R.string.title_activity_license_agreement)
            setMessage(R.string.eula_agreement_dialog_message)
            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }
}
