/*
 * Focus listener that snapshots an EditText's text when it gains focus, and reports the text when
 * focus is lost only if it changed.
 */
package com.client.irrigerconnect.common.widget

import android.view.View
import android.widget.EditText

class TextChangedOnFocus(
        private val onTextChanged: ((String) -> Unit)? = null,
        private val onHasFocus: (() -> Unit)? = null
) : View.OnFocusChangeListener {
    private var originalText: String? = null

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view is EditText) {
            val modifiedText = view.text.toString()
            if (hasFocus) {
                originalText = modifiedText
                onHasFocus?.invoke()
            } else {
                // Without an earlier focus gain, originalText is null, so any text, even empty,
                // counts as changed and is reported.
                if (originalText != modifiedText) {
                    onTextChanged?.invoke(modifiedText)
                }
            }
        }
    }
}
