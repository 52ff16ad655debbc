/*
 * Binds one scheduling row to a label, a unit and seven EditText cells, and reports user edits
 * through onDataEditedListener together with the row's inputId. bind first picks a text watcher
 * and length filter by data type. It then tags each cell with its day's date, rewires focus
 * listeners, and enables cells through canBeEdited and edit mode. Last, it writes the values and
 * alert styling. Time rows open a 24-hour picker on focus instead of taking typed text. Each bind
 * removes earlier watchers and replaces filters, so the same views can be rebound to another row.
 */
package com.client.irrigerconnect.features.scheduling

import android.app.TimePickerDialog
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import com.client.irrigerconnect.R
import com.client.irrigerconnect.common.util.DecimalReplaceTextWatcher
import com.client.irrigerconnect.common.util.TimeReplaceTextWatcher
import com.client.irrigerconnect.common.widget.TextChangedOnFocus
import com.client.irrigerconnect.databinding.AdapterRvSchedulingDataBinding
import com.client.irrigerconnect.extensions.hide
import com.client.irrigerconnect.extensions.isNotZeroOrEmpty
import com.client.irrigerconnect.extensions.resetText
import com.client.irrigerconnect.extensions.show
import com.client.irrigerconnect.features.scheduling.SchedulingFieldData.SingleRowData
import java.util.Date

class SchedulingDataViewHolder(
    private val binding: AdapterRvSchedulingDataBinding,
    internal val onDataEditedListener: (DailyScheduleValue, Int) -> Unit
) : BaseSchedulingDataViewHolder(binding.root) {

    /**
     * Cells are matched by position: entry i of data.data is shown in valueViews[i], so a row must
     * hold at most seven entries.
     */
    private val valueViews: List<EditText> = listOf(
        binding.tvSchedulingValue0,
        binding.tvSchedulingValue1,
        binding.tvSchedulingValue2,
        binding.tvSchedulingValue3,
        binding.tvSchedulingValue4,
        binding.tvSchedulingValue5,
        binding.tvSchedulingValue6
    )
    /**
     * Kept as fields so the same instances can be removed by identity on every later bind before
     * one is added again.
     */
    private val decimalFormatter = DecimalReplaceTextWatcher('.')
    private val timeFormatter = TimeReplaceTextWatcher(':')
    /**
     * Limits are 6 characters for FLOAT and other types, 5 for TIME (for example "08:30") and 3
     * for INTEGER.
     */
    private val maxLenghInputFilter = InputFilter.LengthFilter(6)
    private val maxTimeInputFilter = InputFilter.LengthFilter(5)
    private val maxSpeedLenghInputFilter = InputFilter.LengthFilter(3)

    override fun bind(
        data: SchedulingFieldData,
        schedulingDays: Int,
        editMode: Boolean,
        irrigationValues: Map<Date, String>
    ) {
        // Only SingleRowData is accepted here; any other SchedulingFieldData subtype throws
        // ClassCastException.
        val data: SingleRowData = data as SingleRowData
        binding.tvSchedulingLabel.setText(data.label)

        binding.apply {
            this.tvSchedulingUnit.setText(data.unit)

            // For example, an INTEGER row gets no formatting watcher and a 3-character limit,
            // while a TIME row gets timeFormatter with a 5-character limit.
            val textFormatterTypeSpecific: Pair<TextWatcher?, InputFilter.LengthFilter> =
                when (data.dataType) {
                    DataType.FLOAT -> Pair(decimalFormatter, maxLenghInputFilter)
                    DataType.TIME -> Pair(timeFormatter, maxTimeInputFilter)
                    DataType.INTEGER -> Pair(null, maxSpeedLenghInputFilter)
                    else -> Pair(null, maxLenghInputFilter)
                }

            val textWatcher: TextWatcher? = textFormatterTypeSpecific.first
            val inputFilter: InputFilter.LengthFilter = textFormatterTypeSpecific.second

            // The date tag is read later by the listeners and by canBeEdited; a listener on a cell
            // with no tag clears the text instead of reporting an edit.
            data.data.forEachIndexed { index: Int, dailySchedulingData: DailyScheduleValue ->
                valueViews[index].tag = dailySchedulingData.date
            }

            valueViews.forEach { editText: EditText ->
                if (data.dataType == DataType.TIME) {
                    // Time values are picked through a dialog instead of typed
                    editText.onFocusChangeListener = TextChangedOnFocus(
                        null
                    ) {
                        // The picker always opens at 00:00 in 24-hour mode, and does not start
                        // from the cell's current value.
                        TimePickerDialog(
                            itemView.context,
                            { picker: TimePicker, hour: Int, minute: Int ->
                                if (editText.tag == null) editText.text.clear()
                                else {
                                    // Zero-padding keeps the result at five characters, so hour 7
                                    // and minute 5 become "07:05".
                                    val hourString = String.format("%02d", hour)
                                    val minuteString = String.format("%02d", minute)
                                    val time: String = "$hourString:$minuteString"
                                    editText.setText(time)
                                    val date: Date = editText.tag as Date
                                    onDataEditedListener(
                                        DailyScheduleValue(date, time), data.inputId
                                    )
                                }
                            },
                            0,
                            0,
                            true
                        ).show()
                    }
                } else {
                    // For typed rows, the text handed to the callback is reported with the cell's
                    // date and the row's inputId.
                    editText.onFocusChangeListener = TextChangedOnFocus(
                        { text: String ->
                            if (editText.tag == null) editText.text.clear()
                            else {
                                val date: Date = editText.tag as Date
                                onDataEditedListener(
                                    DailyScheduleValue(date, text), data.inputId
                                )
                            }
                        }
                    )
                }

                editText.resetText()
                // A cell is editable only in edit mode and when canBeEdited allows it for that
                // cell's date.
                editText.isEnabled =
                    canBeEdited(data, editText.tag as? Date, irrigationValues) && editMode
                // Both formatters are removed first so a rebound cell never stacks watchers; a
                // watcher is added again only to enabled cells.
                editText.removeTextChangedListener(decimalFormatter)
                editText.removeTextChangedListener(timeFormatter)
                if (editText.isEnabled && textWatcher != null) {
                    editText.addTextChangedListener(textWatcher)
                }
                // Assigning the array replaces any filters left from the previous row type.
                editText.filters = arrayOf(inputFilter)
            }

            // The first column is never editable
            val firstValueView: EditText = valueViews[0]
            // Undoes, for column 0, the enabling and watcher added in the loop above.
            firstValueView.isEnabled = false
            firstValueView.removeTextChangedListener(decimalFormatter)
            firstValueView.removeTextChangedListener(timeFormatter)

            // In edit mode on an editable row, the "--" placeholder becomes an empty field in
            // columns 1 and later; column 0 keeps "--".
            data.data.forEachIndexed { index: Int, schedulingData ->
                val value: String = if (data.isEditable && editMode &&
                    (schedulingData.value == "--") && (index > 0)
                )
                    "" else schedulingData.value
                valueViews[index].setText(value)
                // Alert entries get alert text color and background; every other entry is reset to
                // the normal style, so recycled cells lose old styling.
                if (schedulingData.alert) {
                    valueViews[index].setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.irrigation_schedule_alert)
                    )
                    valueViews[index].setBackgroundResource(R.drawable.edit_text_schedule_alert_background)
                } else {
                    valueViews[index].setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.edit_text_schedule_text)
                    )
                    valueViews[index].setBackgroundResource(R.drawable.edit_text_schedule_background)
                }
            }
            // With schedulingDays 0, only the first five cells are visible; any other value shows
            // all seven.
            if (schedulingDays == 0) {
                tvSchedulingValue5.hide()
                tvSchedulingValue6.hide()
            } else {
                tvSchedulingValue5.show()
                tvSchedulingValue6.show()
            }
        }
    }

    private fun canBeEdited(
        data: SchedulingFieldData,
        date: Date?,
        irrigationValues: Map<Date, String>
    ): Boolean {
        // Is it editable by default?
        if (!data.isEditable) {
            return false
        }

        // Does it need an enabled irrigation before editing?
        return when (data.dataType) {
            // TIME cells also need a tagged date whose irrigation value passes isNotZeroOrEmpty;
            // other types are editable whenever the row is.
            DataType.TIME -> date != null && irrigationValues[date].isNotZeroOrEmpty()
            else -> true
        }
    }
}
