/*
 * Retrofit suspending GET that decodes the JSON array at faqs/{id} into Faq items.
 */
package com.obvelia.details.interfaces

import com.obvelia.details.models.Faq

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Path

interface FaqsInterface {
    @GET("faqs/{id}")
    suspend fun getData(
        @Path("id") id: String
    ): ArrayList<Faq>
}
