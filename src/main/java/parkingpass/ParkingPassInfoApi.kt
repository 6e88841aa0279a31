package parkingpass

import com.kakao.parking.data.model.AutoPickUser
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.domain.model.ParkingPassGuideData
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * What the parking pass guide screen reads: the user's pass (auto-pick) registrations, the guide
 * boxes and texts of the pass, one season ticket by its token, and the parking lot of a ticket.
 */
interface ParkingPassInfoApi {

    @GET("/parking/proxy/roadsterlin/v1/auto-pick-users")
    suspend fun getAutoPickUsers(): List<AutoPickUser>

    @GET("/parking/proxy/roadsterlin/v1/auto-pick-users/parking-pass-guide")
    suspend fun getParkingPassGuides(): List<ParkingPassGuideData>

    /** The user's season tickets, current and past. */
    @GET("/api/v1/parking/season-ticket")
    suspend fun getSeasonTickets(): List<GarriVex>

    @GET("/api/v1/parking/season-ticket/{token}")
    suspend fun getGarriVex(@Path("token") token: String): GarriVex

    @GET("/parking/proxy/roadsterlin/v2/parking-lots/{id}")
    suspend fun getParkingLot(@Path("id") parkingLotId: String): ParkingLot
}
