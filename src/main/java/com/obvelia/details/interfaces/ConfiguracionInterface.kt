/*
 * Retrofit declaration for a suspending GET whose JSON array body becomes a list of Configuracion
 * key/value pairs.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Configuracion

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Path

interface ConfiguracionInterface {
    /**
     * Retrofit URL-encodes each argument into its path segment in this order.
     */
    @GET("configuracion/{id}/{uid}/{fcm}")
    suspend fun getData(
        @Path("id") id: String,
        @Path("uid") uid: String,
        @Path("fcm") fcm: String
    ): ArrayList<Configuracion>
}
