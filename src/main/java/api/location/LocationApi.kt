/*
 * Retrofit service with two suspend HTTP calls: a paged address search that returns
 * LocationAddressDto, and a POST that sends a ReportLocationDto body.
 */
package api.location

import app.location6.LocationAddressDto
import app.location6.ReportLocationDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LocationApi {
    /**
     * If page arguments are left out, the first page of 30 results is requested.
     */
    @GET("local/default/search/v4/address")
    suspend fun searchLocationAddress(
        @Query("query") query: String,
        @Query("pagesize") pageSize: Int = 30,
        @Query("page") page: Int = 1,
    ): LocationAddressDto

    @POST("local/report/poi")
    suspend fun reportNewLocation(
        @Body reportLocation: ReportLocationDto,
    )
}
