/*
 * Retrofit suspending GET that decodes the JSON array at pagos/{id} into Pago records.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Pago

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Path

interface PagosInterface {
    @GET("pagos/{id}")
    suspend fun getData(
        @Path("id") id: String
    ): ArrayList<Pago>
}
