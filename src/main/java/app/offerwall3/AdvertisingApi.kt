/*
 * Declares a Retrofit call that fetches an encoded advertising identifier.
 */
package app.offerwall3

import retrofit2.http.GET

interface AdvertisingApi {

    @GET("advertising/encode")
    suspend fun encodedId(): EncodedId
}
