/*
 * Declares a Retrofit suspend GET that fetches in-use call entries for one product code; the list
 * may be null.
 */
package app.api

import telsavia.TelsaViaResp
import retrofit2.http.GET
import retrofit2.http.Path

interface InUseCallService {
    @GET("/api/v2/calls/{product_code}/in-use")
    suspend fun telsaVia(@Path("product_code") productCode: String): List<TelsaViaResp>?
}
