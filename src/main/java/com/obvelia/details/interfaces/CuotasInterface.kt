/*
 * Retrofit suspending GET for amortizacion/{id}; the body must be a JSON array, which is decoded
 * into Cuota rows.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Cuota

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Path

interface CuotasInterface {
    @GET("amortizacion/{id}")
    suspend fun getData(
        @Path("id") id: String
    ): ArrayList<Cuota>
}
