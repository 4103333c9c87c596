/*
 * Retrofit suspending GET that maps the single JSON object at credito/{id} to a Credito.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Credito

import retrofit2.http.GET
import retrofit2.http.Path

interface CreditoInterface {
    @GET("credito/{id}")
    suspend fun getData(
        @Path("id") id: String
    ): Credito
}
