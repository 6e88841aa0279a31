/*
 * Extension that logs the unrecognized-card OCR Tiara event on an analytics adapter.
 */
package creditcard.recognition

import analytics2.AnalyticsAdapter
import analytics2.logTiara

internal suspend fun AnalyticsAdapter.logUnrecognizedCardOcr() {
    logTiara("카드등록_OCR_카드등록불가")
}
