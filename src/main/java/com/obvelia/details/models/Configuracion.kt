/*
 * Gson-mapped key/value pair, with both parts read as strings.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class Configuracion(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
