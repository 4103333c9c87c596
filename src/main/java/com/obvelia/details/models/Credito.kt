/*
 * Gson-mapped record returned by CreditoInterface. Each property is bound to the JSON key named in
 * its SerializedName, so renaming a property alone does not change the wire format.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

/**
 * Money and date fields are typed String, so any arithmetic or date comparison needs parsing
 * first; only id, proximo_bloqueo_dias and progreso are numeric.
 */
data class Credito(
    @SerializedName("id") val id: Int,
    @SerializedName("folio") val folio: String,
    @SerializedName("marca") val marca: String,
    @SerializedName("modelo") val modelo: String,
    @SerializedName("credito") val credito: String,
    @SerializedName("plazos") val plazos: String,
    @SerializedName("enganche") val enganche: String,
    @SerializedName("abonado") val abonado: String,
    @SerializedName("balance") val balance: String,
    @SerializedName("enrolamiento") val enrolamiento: String,
    @SerializedName("fecha") val fecha: String,
    @SerializedName("vencimiento") val vencimiento: String,
    @SerializedName("proximo_bloqueo") val proximo_bloqueo: String,
    @SerializedName("proximo_bloqueo_recordatorio") val proximo_bloqueo_recordatorio: String,
    @SerializedName("proximo_bloqueo_dias") val proximo_bloqueo_dias: Int,
    @SerializedName("progreso") val progreso: Float,
    @SerializedName("recordatorio") val recordatorio: String,
    @SerializedName("estatus") val estatus: String
)
