/*
 * Lists equipment in a RecyclerView. setData replaces the whole list and redraws it. Each row
 * shows the equipment name and one line per field, and a tap passes the equipment id to
 * onListItemClick.
 */
package com.client.irrigerconnect.features.scheduling

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.client.irrigerconnect.R
import com.client.irrigerconnect.common.UserPreference
import com.client.irrigerconnect.common.util.DateUtils
import com.client.irrigerconnect.model.data.SchedulingEquipment

/**
 * One row per equipment: its name and, per field, the next scheduled irrigation.
 */
class SchedulingListAdapter(dateFormat: String,
                            private val userPreference: UserPreference,
                            private val onListItemClick: (Long) -> Unit)
    : RecyclerView.Adapter<SchedulingListAdapter.ViewHolder>() {

    /**
     * Dates are formatted in UTC with the pattern passed to the constructor.
     */
    private val dateFormatter = DateUtils.getUTCDateFormatter(dateFormat)
    private var items: List<SchedulingEquipment> = emptyList()

    fun setData(items: List<SchedulingEquipment>?) {
        // A null list is treated as empty, so the adapter shows no rows.
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_rv_scheduling_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val equipment = items[position]
        val context = holder.itemView.context
        // The unit label follows the user's preference and is resolved once per row.
        val unit = context.getString(userPreference.unitMM_Pol)
        holder.name.text = equipment.name
        holder.fields.text = equipment.fields.joinToString("\n") { field ->
            field.scheduling.firstOrNull { (it.afterIrrigation ?: 0.0) > 0.0 }?.let {
                context.getString(R.string.scheduling_item_next_irrigation, field.name,
                        dateFormatter.format(it.date),
                        userPreference.convert_MM_to_Pol_IfNeeded(it.afterIrrigation, 2, 2), unit)
            } ?: field.name
        }
        holder.itemView.setOnClickListener { onListItemClick(equipment.equipmentId) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_scheduling_equipment_name)
        val fields: TextView = itemView.findViewById(R.id.tv_scheduling_equipment_fields)
    }
}
