package lotdetail

import com.kakao.parking.api.ReservePickRequest
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * What the older plugin's lot screen reads and sends, in the older plugin's models: the lot with
 * its price items, photos, tags and free parking infos, and the pick made for one of its tickets.
 */
interface ParkingLotApi {

    @GET("/parking/proxy/roadsterlin/v2/parking-lots/{id}")
    suspend fun getParkingLot(@Path("id") parkingLotId: String): ParkingLot

    @POST("/parking/proxy/roadsterlin/v1/picks")
    suspend fun postPick(@Body request: ReservePickRequest): Pick
}
