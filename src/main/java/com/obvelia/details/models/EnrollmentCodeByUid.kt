/*
 * Holds an enrollment code that Gson reads from the JSON field "code" into key.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

data class EnrollmentCodeByUid(
    @SerializedName("code")
    val key: String
)
