/*
 * Adapter for scheduling rows. SingleRowData entries use the editable layout, and every other
 * entry uses the FC layout. Every holder is bound with the same schedulingDays, edit flag and
 * date-to-value map. The map is built from the first entry and is rebuilt whenever data is
 * replaced, before the rows refresh.
 */
package com.client.irrigerconnect.features.scheduling

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.client.irrigerconnect.databinding.AdapterRvSchedulingDataBinding
import com.client.irrigerconnect.databinding.AdapterRvSchedulingDataFcBinding
import java.util.Date
import kotlin.properties.Delegates

class SchedulingDataAdapter(data: List<SchedulingFieldData> = emptyList())
    : RecyclerView.Adapter<BaseSchedulingDataViewHolder>() {

    /**
     * Changing the day count rebinds every visible row.
     */
    var schedulingDays = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The map is rebuilt before notifying, so the rebind sees values from the new list.
     */
    var data by Delegates.observable(data) { _, _, _ ->
        updateIrrigationScheduleValues()
        notifyDataSetChanged()
    }

    private var isInEditMode = false
    /**
     * Keeps the insertion order of daily values; a repeated date keeps its last value.
     */
    private val irrigationScheduleValues = LinkedHashMap<Date, String>()

    /**
     * Only handed to single-row holders when they are created, so reassigning it does not reach
     * existing holders.
     */
    var onDataEditedListener: (DailyScheduleValue, Int) -> Unit = { _, _ -> }

    /**
     * Delegates.observable does not fire for the constructor value, so the map is built here once.
     */
    init {
        updateIrrigationScheduleValues()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : BaseSchedulingDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            AdapterRvSchedulingDataBinding.inflate(inflater,
                parent,
                false).run {
                SchedulingDataViewHolder(this, onDataEditedListener)
            }
        } else {
            AdapterRvSchedulingDataFcBinding.inflate(inflater,
                parent,
                false).run {
                SchedulingFcDataViewHolder(this)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseSchedulingDataViewHolder, position: Int) {
        holder.bind(data[position],
            schedulingDays,
            isInEditMode,
            irrigationScheduleValues)
    }

    override fun getItemCount(): Int = data.count()

    // 0: single-row entry, 1: any other entry (FC layout)
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is SchedulingFieldData.SingleRowData) 0 else 1
    }

    private fun updateIrrigationScheduleValues() {
        irrigationScheduleValues.clear()

        if (data.isNotEmpty()) {
            (data.first() as SchedulingFieldData.SingleRowData).let {
                it.data.forEach { dailyValue ->
                    irrigationScheduleValues[dailyValue.date] = dailyValue.value
                }
            }
        }
    }

    fun clear() {
        // Goes through the data observer, so the map is also cleared and the rows refresh.
        data = emptyList()
    }

    fun enableEditing() {
        this.isInEditMode = true
        notifyDataSetChanged()
    }

    fun closeEditing() {
        // Without a notify, rows already bound keep their edit state until they are next bound.
        this.isInEditMode = false
    }
}
