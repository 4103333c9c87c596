/*
 * Retrofit suspending GET that decodes the JSON array at notificaciones/{id} into Notificacion
 * items, so call it from a coroutine.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Notificacion

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Path

interface NotificacionesInterface {
    @GET("notificaciones/{id}")
    suspend fun getData(
        @Path("id") id: String
    ): ArrayList<Notificacion>
}
