/*
 * Mavericks state for the after-dispatch map, holding the call, a marker controller, theme pins,
 * banner pin and ad fields, each defaulted so a new state needs only the call.
 */
package com.kakao.taxi.presentation.afterdispatch

import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.TaxiCall
import afterdispatch.MapControlStateArgs
import app.taxi.tiara.TaxiMarkerController
import com.airbnb.mvrx.MavericksState
import app.links.Pin

data class MapControlState(
    val taxiCall: TaxiCall? = null,
    val afterDispatchingMapBinder: TaxiMarkerController? = null,
    val themePins : List<Pin> = emptyList(),
    val pinBannerData : Pin? = null,
    val pinMarkerClickWithValue: Boolean = false,
    val adsPoiData : AdsPoiData? = null,
    val ridingAdPinUrl : String? = null,
    val ridingAdPinSendTiaraYet : Boolean = true,
) : MavericksState {
  /**
   * Builds state from navigation args; every other field keeps its default, so
   * ridingAdPinSendTiaraYet starts true.
   */
  constructor(args: MapControlStateArgs): this(taxiCall = args.taxiCall)
}
