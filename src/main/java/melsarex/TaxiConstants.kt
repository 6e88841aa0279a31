/*
 * Holds taxi service identifiers, section names, notification channel and sound names, and
 * build-dependent values. The const vals are inlined at compile time. The lazy vals read
 * TaxiPlugin.buildInfo on first access and keep that answer for the life of the process, so
 * TaxiPlugin must be ready before any of them is first read.
 */
package melsarex

import com.kakao.taxi.TaxiPlugin

class TaxiConstants {
    companion object {
        const val SERVICE_ID = "TAXI"
        const val RESERVATION_SERVICE_ID = "RESERVATION"
        const val PET_SERVICE_ID = "PET"
        const val SECTION_NAME = "택시"
        const val RESERVATION_SECTION_NAME = "예약"
        const val PET_SECTION_NAME = "펫"

        const val CHANNEL_ID = "TAXI_CHANNEL"
        const val TAXI_PAYMENT_OFFLINE_ID = "taxi_offline_payment"
        const val TAXI_REQUEST_PREFIX = "HOME_"
        const val NOTIFICATION_BRAND_SOUND = "noti_channel_brand"
        const val NOTIFICATION_BRAND_WARNING_SOUND = "noti_channel_brand_warning"
        const val NOTIFICATION_NORMAL_SOUND = "noti_channel_normal"
        const val NOTIFICATION_ID = 1
        const val PAYMENT_OFFLINE_ID = "offline"

        // 택시 이동 중 안심 메시지 (발신) 템플릿 ID
        val SAFE_MESSAGE_TEMPLATE_ID: String by lazy {
            // These template IDs are chosen by production stage, while the time limits below
            // follow the devtool flag.
            if (TaxiPlugin.buildInfo.isProductionStage) {
                "5735"
            } else {
                "294"
            }
        }

        // 택시 이동 중 안심 메시지 수신 내 위치 공유 링크 템플릿 ID
        val SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID: String by lazy {
            if (TaxiPlugin.buildInfo.isProductionStage) {
                "20106"
            } else {
                "692"
            }
        }

        // 기사에게 전화 걸기 버튼을 보여주는 시간
        val RETRY_CALL_DIRECT_TIME_LIMIT: Int by lazy {
            if (TaxiPlugin.buildInfo.isDevtoolEnabled) {
                60
            } else {
                300
            }
        }

        /**
         * This value and DRIVER_RATING_TIME_LIMIT share the same pair: 300 with devtools enabled
         * and 259200 otherwise.
         */
        val SHOW_COMPLETE_TIME_LIMIT: Int by lazy {
            if (TaxiPlugin.buildInfo.isDevtoolEnabled) {
                300
            } else {
                259200
            }
        }

        val DRIVER_RATING_TIME_LIMIT: Int by lazy {
            if (TaxiPlugin.buildInfo.isDevtoolEnabled) {
                300
            } else {
                259200
            }
        }
    }
}
