/*
 * Holds one notification as Gson maps it from JSON: id and tipo are numeric, and fecha and hora
 * stay separate strings.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class Notificacion(
    @SerializedName("id") val id: Int,
    @SerializedName("tipo") val tipo: Int,
    @SerializedName("fecha") val fecha: String,
    @SerializedName("hora") val hora: String,
    @SerializedName("titulo") val titulo :String,
    @SerializedName("mensaje") val mensaje :String


)
