package booking

/**
 * 예약 신청 정보
 */
data class BookingRequest(
    val countryCode: String,                    // 국가 코드
    val regionSrl: Long,                        // 지역 ID
    val pickUp: BookingLocation,                // 출발지
    val dropOff: BookingLocation,               // 도착지
    val estimateSrl: String,                    // 견적 ID
    val autoPayCardKey: String,                 // 자동 결제 카드 키
    val paymentMethodType: String,              // 결제 수단 타입
    val useTpoint: Boolean,                     // T포인트 사용 여부
    val couponId: String?,                      // 쿠폰 ID
    val phoneNumber: String,                    // 전화번호
    val bookingDt: String,                      // 예약 시간
    val extensions: BookingExtensions,          // 확장 정보
)
