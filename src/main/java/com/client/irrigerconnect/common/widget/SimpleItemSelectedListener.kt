package com.client.irrigerconnect.common.widget

import android.view.View
import android.widget.AdapterView

/**
 * Calls onSelected with the selected position; with ignoreFirst the first call, the one the
 * spinner makes by itself when laid out, is skipped.
 */
class SimpleItemSelectedListener(
        private var ignoreFirst: Boolean = false,
        private val onSelected: (Int) -> Unit
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (ignoreFirst) {
            ignoreFirst = false
        } else {
            onSelected(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
