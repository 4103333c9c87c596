/*
 * Gson-mapped amortizacion row from CuotasInterface; fecha, abono and balance stay strings, so any
 * ordering or arithmetic needs parsing first.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class Cuota(
    @SerializedName("id") val id: Int,
    @SerializedName("fecha") val fecha: String,
    @SerializedName("abono") val abono: String,
    @SerializedName("balance") val balance: String,
    @SerializedName("estatus") val estatus: String
)
