/*
 * Retrofit suspending calls for one device id: getData fetches its Device record, and
 * getEnrollCode fetches an EnrollCode from a separate path.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Device
import com.obvelia.details.models.EnrollCode

import retrofit2.http.GET
import retrofit2.http.Path

interface DeviceInterface {
    @GET("device/{id}")
    suspend fun getData(
        @Path("id") id: String
    ): Device

    @GET("device/code/{id}")
    suspend fun getEnrollCode(
        @Path("id") id: String
    ): EnrollCode
}
