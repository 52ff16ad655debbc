/*
 * Binds one scheduling row that has two value lines across seven day columns, plus a status icon
 * per day and a unit for each line. At construction the holder gathers the seven views of each
 * kind into index-aligned lists, so day N of the data lands in element N-1 of each list. bind
 * first clears every view, then writes only as many entries as the data supplies, so recycled rows
 * do not show stale values.
 */
package com.client.irrigerconnect.features.scheduling

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.client.irrigerconnect.databinding.AdapterRvSchedulingDataFcBinding
import com.client.irrigerconnect.extensions.hide
import com.client.irrigerconnect.extensions.resetText
import com.client.irrigerconnect.extensions.show
import com.client.irrigerconnect.model.helper.ModelHelper
import java.util.Date

class SchedulingFcDataViewHolder(
    private val binding: AdapterRvSchedulingDataFcBinding
) : BaseSchedulingDataViewHolder(binding.root) {

    /**
     * Index i holds day i+1; data1 and data2 may hold at most seven entries, or the indexed write
     * throws.
     */
    private val firstLineValueViews: List<TextView> = listOf(
        binding.tvSchedulingValue1Day1,
        binding.tvSchedulingValue1Day2,
        binding.tvSchedulingValue1Day3,
        binding.tvSchedulingValue1Day4,
        binding.tvSchedulingValue1Day5,
        binding.tvSchedulingValue1Day6,
        binding.tvSchedulingValue1Day7
    )

    private val secondLineValueViews: List<TextView> = listOf(
        binding.tvSchedulingValue2Day1,
        binding.tvSchedulingValue2Day2,
        binding.tvSchedulingValue2Day3,
        binding.tvSchedulingValue2Day4,
        binding.tvSchedulingValue2Day5,
        binding.tvSchedulingValue2Day6,
        binding.tvSchedulingValue2Day7
    )

    private val statusImageViews: List<AppCompatImageView> = listOf(
        binding.ivSchedulingStatusDay1,
        binding.ivSchedulingStatusDay2,
        binding.ivSchedulingStatusDay3,
        binding.ivSchedulingStatusDay4,
        binding.ivSchedulingStatusDay5,
        binding.ivSchedulingStatusDay6,
        binding.ivSchedulingStatusDay7
    )

    override fun bind(
        data: SchedulingFieldData, schedulingDays: Int, editMode: Boolean,
        irrigationValues: MutableMap<Date, String>
    ) {
        // The cast throws for any other SchedulingFieldData subtype, so this holder must only be
        // bound to double-row items.
        val data = data as SchedulingFieldData.DoubleRowData

        binding.tvSchedulingLabel.text = data.label
        firstLineValueViews.forEach {
            it.resetText()
        }
        data.data1.forEachIndexed { index, value ->
            firstLineValueViews[index].text = value
        }

        secondLineValueViews.forEach {
            it.resetText()
        }
        data.data2.forEachIndexed { index, value ->
            secondLineValueViews[index].text = value
        }

        // Severity 0 is the default for every day when no status is given.
        if (data.status.isEmpty()) {
            statusImageViews.forEach {
                ModelHelper.setDrawableSeverity(0, it)
            }
        } else {
            // Days past a shorter list are reset too, as recycled holders keep the old icons.
            statusImageViews.forEach {
                ModelHelper.setDrawableSeverity(0, it)
            }
            // Status entries come in untyped; converting through Double and then Int truncates, so
            // 2.0 and 2.7 both give severity 2.
            data.status.forEachIndexed { index, status ->
                ModelHelper.setDrawableSeverity((status as Number).toDouble().toInt(), statusImageViews[index])
            }
        }
        // Units are always set, so each row replaces whatever a recycled holder showed.
        binding.tvSchedulingUnit1.text = data.unit1
        binding.tvSchedulingUnit2.text = data.unit2

        // With zero scheduling days only five days are shown; otherwise days 6 and 7 must show
        // again after recycling.
        if (schedulingDays == 0) {
            binding.layoutContainerDay6.hide()
            binding.layoutContainerDay7.hide()
        } else {
            binding.layoutContainerDay6.show()
            binding.layoutContainerDay7.show()
        }
    }
}
