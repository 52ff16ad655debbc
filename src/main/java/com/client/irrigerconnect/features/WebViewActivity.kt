/*
 * Base screen that shows a page in a WebView under a toolbar with a tinted back arrow and a fixed
 * license-agreement title. onCreate inflates the layout, sets up the toolbar and binds the WebView
 * with JavaScript on. Subclasses must therefore call super.onCreate before using loadUrl or
 * setWebClient. A progress dialog can be shown and dismissed around long work.
 */
package com.client.irrigerconnect.features

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.client.irrigerconnect.R
import com.client.irrigerconnect.common.util.ViewHelper
import com.client.irrigerconnect.common.widget.IrrigerProgressDialog

abstract class WebViewActivity : BaseActivity() {
    private lateinit var webView: WebView
    private var progressDialog: IrrigerProgressDialog? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        setupToolbar()
        // webView is lateinit, so setWebClient and loadUrl throw if called before this assignment.
        webView = findViewById<WebView>(R.id.webview)!!
        webView.settings.javaScriptEnabled = true
    }

    protected fun setWebClient(webViewClient: WebViewClient) {
        webView.webViewClient = webViewClient
    }

    protected fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    protected fun showProgressDialog() {
        progressDialog = IrrigerProgressDialog(this)
        progressDialog!!.show()
    }

    /**
     * Does nothing when no dialog has been created yet or the current one is already hidden.
     */
    protected fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        val titleTextView = (toolbar.findViewById<TextView>(R.id.toolbar_title) as TextView).apply {
            // Every subclass gets the license-agreement title, whatever page it loads.
            setText(R.string.title_activity_license_agreement)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_toolbar_title))
        }

        setSupportActionBar(toolbar)

        // Taps on the navigation arrow go through onBackPressed, so a subclass that overrides it
        // also controls the arrow.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.run {
            val upArrow = ContextCompat.getDrawable(this@WebViewActivity, R.drawable.ic_arrow_left_36dp)
            val toolbarArrowColor = ContextCompat.getColor(this@WebViewActivity, R.color.toolbar_arrow_color)
            ViewHelper.tintDrawable(upArrow, toolbarArrowColor)
            setHomeAsUpIndicator(upArrow)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }
}
