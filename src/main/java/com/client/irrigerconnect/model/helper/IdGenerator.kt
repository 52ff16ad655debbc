/*
 * Builds string ids for a farm's schedulings and their nested equipments, fields and field data by
 * joining an owner id with the scheduling date using "|"; insertIds passes each scheduling and the
 * farm id to insertId.
 */
package com.client.irrigerconnect.model.helper

import com.client.irrigerconnect.model.data.Farm
import com.client.irrigerconnect.model.data.Scheduling

object IdGenerator {

    @JvmStatic
    fun insertIds(farm: Farm) {
        farm.schedulings.forEach {
            insertId(it, farm.farmId)
        }
    }

    @JvmStatic
    fun insertId(scheduling: Scheduling, farmId: Long) {
        val date = scheduling.date
        scheduling.id = "$farmId|$date"
        scheduling.equipments.forEach {
            it.id = "${it.equipmentId}|$date"
            for (field in it.fields) {
                field.id = "${field.fieldId}|$date"
                for (data in field.scheduling) {
                    // Data ids carry both dates, so field 7 with data date D inside scheduling
                    // date S becomes "7|D|S".
                    data.id = "${field.fieldId}|${data.date}|$date"
                }
            }
        }
    }
}
