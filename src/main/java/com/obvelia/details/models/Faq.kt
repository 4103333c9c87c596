/*
 * Carries one FAQ entry, with the JSON fields titulo and descripcion mapped by Gson.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class Faq  (
    @SerializedName("titulo")
    val titulo: String,
    @SerializedName("descripcion")
    val descripcion: String){


}
