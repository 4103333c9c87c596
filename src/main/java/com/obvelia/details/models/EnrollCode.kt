/*
 * Single-field wrapper for the JSON object returned by DeviceInterface.getEnrollCode.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class EnrollCode(
    @SerializedName("code") val code: String
)
