/*
 * Models one parking ticket record, with its vehicle, lot, validity window, subscription and
 * payment details, plus nested enums and payment records. The @SerializedName annotations map the
 * wire strings, some lowercase and some uppercase, onto the enum constants for Gson. Times such as
 * startedAt and expiredAt stay as strings. getRemainingDayFromNow converts expiredAt through
 * DateUtils only when a day count is needed, and isRegularType reads only paymentType.
 */
package parking7

import app.lorbeto.DateUtils
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * paymentType and paymentMethodType default to UNKNOWN when built through the Kotlin constructor.
 * Every other field must be passed, and the nullable ones may be null, such as couponId,
 * weekApply, the subscription fields, paymentInfo and paymentMethod.
 */
data class GarriVex(
    val id: Int,                                                    // 이용권 ID
    val ticketState: TicketState,                                   // 이용권상태
    val token: String,                                              // 토큰 값
    val code: String,                                               // 코드 값
    val price: Int,                                                 // 가격
    val carId: Int,                                                 // 차량 아이디
    val licenseNumber: String,                                      // 차량 번호
    val paymentType: PaymentType = PaymentType.UNKNOWN,             // 결제타입 (정기권인지 아닌지 구분)
    val paymentMethodType: PaymentMethodType = PaymentMethodType.UNKNOWN,   // 간편결제수단
    val autopayCardKey: String?,                                    // 결제수단 토큰
    val tpointUseFlag: Boolean,                                     // 티포인트 사용 여부
    val couponId: Int?,                                             // 적용된 쿠폰 아이디
    val name: String,                                               // 주차권 이름
    val parkingLotId: Int,                                          // 주차장 id
    val parkingLotName: String,                                     // 주차장 이름
    val weekApply: WeekPassType?,                                   // weekdays
    val startedAt: String,                                          // 시작 시간
    val expiredAt: String,                                          // 종료 시간
    val numberChange: Boolean,                                      // 번호판 변경 가능 여부
    val numberChangeCount: Int,                                     // 번호판 변경 남은 횟수
    val subscribing: Boolean,                                       // 자동 결제 여부
    val unsubscribeAt: String?,                                     // 자동결제 해지 시각
    val subscriptionDueAt: String?,                                 // 자동결제 넘어가는 시각
    val subscriptionPrice: Int?,                                    // 자동결제 금액
    val paymentInfo: PaymentInfo?,                                  // 결제 정보
    val paymentMethod: PaymentMethod?,                              // 간편결제 결제 정보
) {
    enum class TicketState {
        UNKNOWN,
        @SerializedName("in_use") IN_USE,                       // 사용중
        @SerializedName("on_standby") ON_STANDBY,               // 사용대기
        @SerializedName("end_of_use") END_OF_USE,               // 사용종료
        @SerializedName("cancel_of_payment") CANCEL_OF_PAYMENT, // 결제취소
        @SerializedName("refund") REFUND                        // 환불
    }
    enum class PaymentType {
        UNKNOWN, @SerializedName("single") SINGLE,      // 일발 결제
        @SerializedName("regular") REGULAR              // 정기 결제
    }
    enum class PaymentMethodType {
        UNKNOWN,
        @SerializedName("CARD") CARD,                   // 신용카드
        @SerializedName("PHONE") PHONE,                 // 핸드폰
        @SerializedName("TPOINT") TPOINT,               // 티포인트
        @SerializedName("FAMILY_SHARE") FAMILY_SHARE,   // 패밀리 쉐어
        @SerializedName("TCARD") TCARD                  // TCARD
    }
    enum class WeekPassType {
        UNKNOWN,
        @SerializedName("all_pass") ALL_PASS, // 일일초과 주차권
        @SerializedName("weekday_pass") WEEKDAY_PASS, // 주중 유료시간 주차권
        @SerializedName("weekend_pass") WEEKEND_PASS // 주말 유로시간 주차권
    }

    // Returns how many UTC day boundaries lie between now and expiredAt, not how many full 24-hour
    // periods remain. Both instants become whole days since the epoch by integer division by
    // 86,400,000 ms, and the two are then subtracted. For example, now at 23:00 UTC with expiry at
    // 01:00 UTC the next day gives 1, expiry later today gives 0, and a past day gives a negative
    // number.
    fun getRemainingDayFromNow(): Int {
        // timeInMillis counts from the epoch whatever the zone, so setting UTC does not change it.
        // The division below cuts at UTC midnight regardless.
        val calendarKorea = Calendar.getInstance(Locale.KOREA).apply {
            this.timeZone = TimeZone.getTimeZone("UTC")
        }
        val currentTimeInMillis = calendarKorea.timeInMillis
        // If DateUtils yields null for expiredAt, the epoch 0L is used, so the result becomes a
        // large negative day count rather than an exception.
        val expiredDateTimeInMillis = with(DateUtils) { expiredAt.fromDbDateStringToCalendar() }?.timeInMillis ?: 0L
        return (expiredDateTimeInMillis / (24 * 60 * 60 * 1000) - currentTimeInMillis / (24 * 60 * 60 * 1000)).toInt()
    }
    // True only for REGULAR. SINGLE and UNKNOWN both give false.
    fun isRegularType(): Boolean {
        return paymentType == PaymentType.REGULAR
    }
    data class PaymentInfo(
        val id: Int,
        val type: String,
        val status: String,
        val payments: Payments
    ) {
        /**
         * The amounts are plain Int fields kept as received. payAmount is stored, not computed
         * from amount and discountAmount.
         */
        data class Payments(
            val status: String,
            val amount: Int,
            val discountAmount: Int,
            val payAmount: Int,
            val tpointUseFlag: Boolean,
            val tpointAmount: Int,
            val paidAt: String,
            val couponInventoryId: Int?,
            val method: Method
        ) {
            data class Method(
                val type: String,
                val name: String
            )
        }
    }

    // Display data for the easy-pay method. Both fields are nullable, so callers must handle a
    // missing name or image.
    data class PaymentMethod(
        val displayName: String?,
        val imageUrl: String?
    )
}
