/*
 * Builds one Retrofit per instance, with Gson for JSON. The base URL property is read when the
 * instance is made, so it has to be set before that, and Retrofit requires the URL to end with a
 * slash.
 */
package app.support;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the credit API. The base URL is the "obvelia.api.url" system property, so a
 * run points the app at the server it needs.
 */
public final class ApiClient {
   public static final String BASE_URL_PROPERTY = "obvelia.api.url";

   private final Retrofit retrofit = new Retrofit.Builder()
         .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
         .addConverterFactory(GsonConverterFactory.create())
         .build();

   public Retrofit getRetrofit() {
      return this.retrofit;
   }
}
