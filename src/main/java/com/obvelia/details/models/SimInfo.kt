package com.obvelia.details.models

/**
 * Model to hold SIM card information
 */
data class SimInfo(
        val slotIndex: Int,
        val carrierName: String?,
        val displayName: String?,
        val simDisplayName: String?,
        val phoneNumber: String?,
        val iccid: String?,
        val mcc: String?,
        val mnc: String?
)
