package app.booking.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 호출하기 서버에 필요한 body 정보를 전달하는 모델
 */
@Parcelize
data class BookingBody(
    val serviceCountryCode: String,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val autoPayCardKey: String,
    val paymentMethodType: String,
    val useTPoint: Boolean,
    val estimateSrl: Long,
    val couponId: String? = null,
    val isAutoRetryNeeded: Boolean? = false,
): Parcelable
