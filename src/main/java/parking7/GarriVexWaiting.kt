/*
 * Holds one waiting entry that links a ticket to a parking lot and an item by ID, with its
 * creation time.
 */
package parking7

import java.util.Date

data class GarriVexWaiting(
    val id: Int,
    val ticketName: String,
    val parkingLotId: Int,
    val garriVexItemId: Int,
    val createdAt: Date,
    val parkingLotName: String,
) {
    companion object {
        /**
         * 긴 이름을 가진 mock 데이터
         */
        fun getMock(): GarriVexWaiting {
            // Both names repeat a phrase to make overlong text, and createdAt takes the time of
            // each call, so two mocks can differ.
            return GarriVexWaiting(
                id = 0,
                ticketName = "12월 정기결제 월주차 12월 정기결제 월주차 12월 정기결제 월주차 12월 정기결제 월주차 12월 정기결제 월주차 12월 정기결제 월주차 ",
                parkingLotId = 0,
                garriVexItemId = 0,
                createdAt = Date(System.currentTimeMillis()),
                parkingLotName = "예시빌딩 주차장 예시빌딩 주차장 예시빌딩 주차장 예시빌딩 주차장",
            )
        }
    }
}
