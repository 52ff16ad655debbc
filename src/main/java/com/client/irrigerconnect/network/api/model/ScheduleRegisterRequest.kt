/*
 * Kotlin request body of four immutable values, each marked @Expose for Gson.
 */
package com.client.irrigerconnect.network.api.model

import com.google.gson.annotations.Expose

class ScheduleRegisterRequest(
        @Expose val farmId: Long,
        @Expose val userId: Long,
        @Expose val userTypeCode: Int,
        @Expose val isContinuing: Boolean
)
