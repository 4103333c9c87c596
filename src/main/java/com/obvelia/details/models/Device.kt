/*
 * Gson-mapped record from DeviceInterface.getData, where imei and imei2 are separate strings read
 * from their own JSON keys.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("id") val id: Int,
    @SerializedName("marca") val marca: String,
    @SerializedName("imei") val imei: String,
    @SerializedName("imei2") val imei2: String,
    @SerializedName("modelo") val modelo: String
)
