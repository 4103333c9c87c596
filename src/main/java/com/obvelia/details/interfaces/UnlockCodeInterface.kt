/*
 * Retrofit suspending GET keyed by uid rather than id, returning a single UnlockCode object.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.UnlockCode

import retrofit2.http.GET
import retrofit2.http.Path

interface UnlockCodeInterface {
    @GET("device/unlock/code/{uid}")
    suspend fun getData(
        @Path("uid") uid: String
    ): UnlockCode
}
