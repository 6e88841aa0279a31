/*
 * Immutable data model of one parking lot: free-parking offers, price tiers, operating hours, exit
 * method and display flags. Each offer carries its benefit as one case of a sealed type. Nested
 * types only hold values and get data-class equality and copy.
 */
package app.operatingtime

/**
 * Price list, operating info and exit type are required, while the other lists are nullable, so
 * null and empty are distinct states; isAutoDeDuction can be true, false or null.
 */
data class ParkingInfo(
    val parkingLotId: Long?,
    val freeParkingInfos: List<FreeParkingInfo>?,
    val parkingPriceInfo: List<PriceInfo>,
    val operatingInfos: OperatingTimeInfo,
    val photoes: List<String>?,
    val tags: List<String>?,
    val parkingPathBenefit: String?,
    val isSupportParkingPath: Boolean,
    val isSupportParkingDiscountWhenUseNavi: Boolean,
    val parkingDiscountBenefit: List<String>?,
    val exitType: ExitType,
    val monthlyPrice: Int?,
    val showOccupancy: Boolean,
    val showPredictInfo: Boolean,
    val isAutoDeDuction: Boolean?
) {
    // 무료주차장
    data class FreeParkingInfo(
        val cid: String,
        val imageUrl: String?,
        val condition: String,
        val placeName: String,
        val freeParkingType: FreeParkingType,
        val representative: Boolean,
    ) {
        /**
         * Index 0..9 is appended to cid and placeName, so index 3 gives cid "465829783"; every
         * entry is Time(80) and representative.
         */
        companion object {
            // 목 데이터 10건
            val mockData = (0..9).map { index ->
                FreeParkingInfo(
                    cid = "46582978$index",
                    imageUrl = null,
                    condition = "60분 이용시",
                    placeName = "스타벅스 $index",
                    freeParkingType = FreeParkingType.Time(80),
                    representative = true
                )
            }
        }

        /**
         * Being sealed, a when over these cases can be exhaustive; Rate stores a Long, the others
         * an Int.
         */
        sealed class FreeParkingType {
            data class Price(
                val value: Int
            ) : FreeParkingType()

            data class Rate(
                val value: Long
            ) : FreeParkingType()

            data class Time(
                val value: Int
            ) : FreeParkingType()
        }
    }

    // 출차 방식
    enum class ExitType {
        NOPE_CONNECTED,
        LPR_CONNECTED,
        BEACON_CONNECTED,
        GATE_KEEPER_CONNECTED,
        TICKET_ONLY,
        NON_PARTNER_SHIP,
        UNKNOWN
    }

    // 요금정보
    data class PriceInfo(
        val extraPrice: Int?, // 추가요금
        val extraUnitTime: Int?, // 추가단위시간
        val basicPrice: Int?, // 기본요금
        val basicUnitTime: Int?, // 기본단위 시간
        val monthlyPrice: Int?, // 월 정기 요금
        val maxPrice: Int?, // 최대 요금
        val maxPriceTypeStr: String?,
        val displayDays: String?
    )
}
