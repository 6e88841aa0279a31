/*
 * Records Tiara events for the cancel-request popup shown after assignment, covering its two
 * buttons and the chosen reason; unlike the dispatching events, none of these checks a screen
 * state first.
 */
package app.consignment.analytics

import analytics2.AnalyticsEvent
import com.kakao.consignment.vertical.ConsignKoinComponent

object ConsignCancelTracker : ConsignKoinComponent {

    // 탁송 접수취소 돌아가기
    fun 탁송_접수취소_돌아가기() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_접수취소_팝업_돌아가기")
        )
    }

    // 탁송 접수취소 접수취소하기
    fun 탁송_접수취소_접수취소하기() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "탁송_배정완료_접수취소_팝업_접수취소하기")
        )
    }

    /**
     * The id goes out as a string custom property, so id 3 is logged as "3".
     */
    fun 탁송_접수취소_취소사유(id: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_배정완료_접수취소_팝업_취소사유",
                customPropEntries = mapOf(
                    "id" to "$id"
                )
            )
        )
    }
}
