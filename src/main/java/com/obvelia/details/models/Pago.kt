/*
 * Holds one payment parsed by Gson, with monto and fecha kept as unparsed strings.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class Pago(
    @SerializedName("id") val id: Int,
    @SerializedName("tipo") val tipo: String,
    @SerializedName("monto") val monto: String,
    @SerializedName("fecha") val fecha: String


)
