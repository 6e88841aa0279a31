package viewmodel

import com.kakao.parking.data.model.LocationRecommend
import com.kakao.parking.data.model.ParkingInOutLog
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * What the older parking home reads: the parking lots recommended around a point (the lot search
 * of the parking server, narrowed by the home filter), the user's recent in/out logs for the
 * on-site popups, and the pick log of an on-site pick opened from the home.
 */
interface ParkingHomeApi {

    @GET
    suspend fun searchParkingLots(
        @Url url: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("search") search: String,
        @Query("date") date: String,
        @Query("hour") hour: Int,
        @Query("types") types: String?,
    ): LocationRecommend

    @GET
    suspend fun getInOutLogs(@Url url: String): List<ParkingInOutLog>

    @POST
    suspend fun postPickLog(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>)
}
