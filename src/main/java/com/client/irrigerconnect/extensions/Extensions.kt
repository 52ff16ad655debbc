package com.client.irrigerconnect.extensions

import android.view.View
import android.widget.TextView

import com.client.irrigerconnect.model.data.SchedulingEquipment
import com.client.irrigerconnect.model.helper.EquipmentNameHelper

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.becomeInvisible() {
    visibility = View.INVISIBLE
}

fun TextView.resetText() {
    text = ""
}

/**
 * The replacement when this text is null, empty or equal to [equal]; otherwise the text itself.
 */
fun String?.replaceEqualOrEmpty(equal: String, replacement: String): String =
        if (isNullOrEmpty() || this == equal) replacement else this

/**
 * True only for a number other than zero; "," is taken as the decimal separator.
 */
fun String?.isNotZeroOrEmpty(): Boolean {
    val number = this?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: return false
    return number != 0.0
}

/**
 * Only moving machines (center pivot, linear) have a speed to set.
 */
fun SchedulingEquipment.isSpeedEditable(): Boolean =
        idType == EquipmentNameHelper.TYPE_CENTER_PIVOT || idType == EquipmentNameHelper.TYPE_LINEAR
