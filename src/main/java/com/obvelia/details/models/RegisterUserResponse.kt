/*
 * Holds the enrollment_code field of a registration response, exposed as enrollmentKey.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

class RegisterUserResponse(
    @SerializedName("enrollment_code") val enrollmentKey: String)
