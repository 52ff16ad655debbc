package com.client.irrigerconnect.features.scheduling

import java.util.Date

enum class DataType {
    FLOAT, INTEGER, TIME
}

class DailyScheduleValue(val date: Date, val value: String, val alert: Boolean = false)

/**
 * One row of the scheduling table: a single line of daily values, or two lines with a status
 * icon per day.
 */
sealed class SchedulingFieldData(val label: String, val dataType: DataType?, val isEditable: Boolean) {

    class SingleRowData(label: String,
                        val data: List<DailyScheduleValue>,
                        val unit: String,
                        dataType: DataType,
                        val inputId: Int = 0,
                        isEditable: Boolean = false) : SchedulingFieldData(label, dataType, isEditable)

    class DoubleRowData(label: String,
                        val data1: List<String?>,
                        val data2: List<String?>,
                        val status: List<Double?>,
                        val unit1: String,
                        val unit2: String) : SchedulingFieldData(label, null, false)
}
