package carwash

import com.google.gson.annotations.SerializedName
import com.kakao.parking.data.model.Pick
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Creates the pick (reservation) of a car-wash ticket at a parking lot, paid with the chosen
 * payment method.
 */
interface CarWashPickApi {

    @POST("/parking/proxy/roadsterlin/v1/picks/car-wash")
    suspend fun createCarWashPick(@Body request: CarWashPickRequest): Pick
}

data class CarWashPickRequest(
    @SerializedName("parking_lot_id") val parkingLotId: String,
    @SerializedName("car_wash_id") val carWashId: String,
    @SerializedName("car_id") val carId: String,
    @SerializedName("payment_method_id") val paymentMethodId: String,
    @SerializedName("payment_method_type") val paymentMethodType: String,
    @SerializedName("coupon_id") val couponId: String?,
    @SerializedName("tpoint_use_flag") val usePoint: Boolean,
)
