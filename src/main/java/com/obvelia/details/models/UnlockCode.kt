/*
 * Holds an unlock code that Gson reads from the JSON field "code".
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class UnlockCode(
    @SerializedName("code")
    val code: String
)
