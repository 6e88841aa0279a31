/*
 * Declares the Retrofit endpoints for configs, ads, ad detail, participation, opt-out,
 * impressions, agreement, tags and placements as relative paths, each resolved against the base
 * URL the repository gives ApiClient.create. The ad and placement lists return Response wrappers,
 * so callers can read the HTTP status and headers. The other calls emit only the parsed body, so
 * under Retrofit's RxJava adapter a non-2xx reply arrives as an error.
 */
package offerwall.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.data.ConfigList
import co.vellezo.offerwall.data.TagList
import okhttp3.RequestBody
import retrofit2.Response

interface OfferwallApi {

    @GET("api/pub_app_configs")
    fun getPubAppConfigs(): Observable<ConfigList>

    @GET("api/ads")
    fun getAdList(
        @Query("from")from: String
    ): Observable<Response<AdList>>

    /**
     * is_click carries the "1" or "0" flag that OfferwallRepository.getDetailAd derives from the
     * from value.
     */
    @GET("api/ads/{id}")
    fun getDetailAd(@Path("id") id: Int,
                    @Query("from") from: String,
                    @Query("is_click") isClick: String
    ): Observable<Ad>

    @POST("api/ads/{id}/participate")
    fun participate(@Path("id") id: Int,
                    @Body requestBody: RequestBody
    ): Observable<Participate>

    @POST("api/ads/{id}/optout")
    fun optout(@Path("id") id: Int,
               @Body requestBody: RequestBody
    ): Observable<Unit>

    @POST("api/ads/impression")
    fun impression(@Body requestBody: RequestBody
    ): Observable<Unit>

    @POST("api/uids/agreement")
    fun agreement(@Body requestBody: RequestBody
    ): Observable<Unit>

    @GET("api/tags")
    fun getTagList(): Observable<TagList>

    @GET("api/placements")
    fun getPlacementList(): Observable<Response<PlacementList>>
}
