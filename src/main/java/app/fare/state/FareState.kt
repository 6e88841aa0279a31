/*
 * Models the fare-related states as one closed set of variants, each carrying only the data its
 * case needs, from no data at all to fare rules, payment details, warnings or an error message.
 * Because the class is sealed, a `when` over FareState can cover every variant without an else
 * branch.
 */
package app.fare.state

import app.model.FareRule
import app.model.GrabProduct
import app.model.PayGuideContent
import app.model.Place2
import app.model.PrepayClause
import app.model.ServiceIntro
import app.model.Stop
import app.place.PaymentInfoVo
import app.place.PredefinedLocation
import app.scene.MapScene
import com.google.android.gms.maps.model.LatLng

sealed class FareState {
    /**
     * Stateless singleton used when there is no data to carry.
     */
    data object None : FareState()
    data class FareInfo(val fareRule: FareRule) : FareState()
    /**
     * The three distance-warning variants differ by source scene: Panning carries a LatLng,
     * SearchExpanded a Place2, and PL only the predefined location, with no Stop.
     */
    data class DistanceToWarn(
            val scene: MapScene.Panning,
            val locationType: Stop,
            val latLng: LatLng
    ): FareState()
    data class DistanceToWarnFromSearchExpanded(
            val scene: MapScene.SearchExpanded,
            val locationType: Stop,
            val place: Place2
    ): FareState()
    data class DistanceToWarnFromPL(
            val scene: MapScene.PL,
            val predefinedLocationVo: PredefinedLocation
    ): FareState()
    /**
     * Payment info may be null here, unlike ProductFareDetail, which requires it.
     */
    data class PrePayInfo(
        val paymentInfoVo: PaymentInfoVo?,
        val prepayWarnings: List<PayGuideContent>,
        val prepayInfos: List<PayGuideContent>,
        val prepayClauses: List<PrepayClause>,
    ) : FareState()
    data class ProductFareDetail(
        val fareRule: FareRule,
        val grabProduct: GrabProduct,
        val paymentInfoVo: PaymentInfoVo
    ) : FareState()
    /**
     * Subtitle defaults to null, so a message alone is enough to build an error.
     */
    data class BaseError(val message: String, val subtitle: String? = null) : FareState()
    data class UsageManual(val serviceIntroList: List<ServiceIntro>) : FareState()
    data class ZalroTixPopup(
        val imgUrl: String,
        val isPrefChecked: Boolean
    ): FareState()
}
