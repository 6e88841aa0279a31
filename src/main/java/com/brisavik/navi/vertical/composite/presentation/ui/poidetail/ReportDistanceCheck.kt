/*
 * Gates the report action on the POI detail screen by distance. It measures how far the user's
 * current GPS position is from the POI and settles a maximum report distance. It then either
 * requests a report web view URL or shows an unavailable popup. Nothing happens unless the main
 * view state is Success with a non-null POI summary.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroStationReport
import app.analytics3.ClickElectroStationReport2kmWarning
import api.vertical.handleApi
import nav.destination.NavDestination
import app.electro4.ElectroReviewRequest
import kotlinx.coroutines.CoroutineScope
import app.runtime.AppRuntime

class ReportDistanceCheck(
    private val viewModel: PoiDetailViewModel,
    private val poiId: Int,
    private val poiName: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        /**
         * 제보하기 클릭했을 때, 사용자 위치에서 poi까지의 거리가 제보 가능 거리 이내일 때만 제보 진행
         */

        (viewModel.mainViewState.value as? PoiDetailState.Success)
            ?.poiSummary?.let { poiSummary ->
                val location = AppRuntime.delegate.location

                val gpsPoint = location.currentGpsPoint()
                // The GPS point is converted to KATEC so it shares a coordinate system with the
                // summary's x and y.
                val katec = AppRuntime.delegate.location.wgs84ToKatec(
                    gpsPoint.latitude,
                    gpsPoint.longitude
                )
                val distance = AppRuntime.delegate.location.calcurateDistance(
                    poiSummary.x, poiSummary.y, katec.x, katec.y
                )

                // A limit carried by an originating electro destination is used first; any other
                // origin yields 0.
                val stationReportDist =
                    (viewModel.fromPage as? NavDestination.ElectroDestination)?.reportDistance ?: 0


                var maxMeter = 0
                // Only a positive page limit is taken as is. Otherwise the user info lookup
                // supplies the limit, and a failed lookup sets 5000 meters.
                if (stationReportDist > 0) {
                    maxMeter = stationReportDist
                } else {
                    // 최대 거리가 0이면 사용자 정보를 조회해서 받아옴
                    viewModel.electroUserInfoUseCase().handleApi(
                        { user -> maxMeter = user.reportDistance }
                    ) {
                        // API 실패면 5km
                        maxMeter = 5000
                        true
                    }
                }
                // The check is inclusive: with a limit of 5000, a distance of exactly 5000 still
                // allows the report. Larger distances emit the popup with the limit and log the
                // warning event.
                if (distance <= maxMeter) {

                    // The click event is logged before the request, so it is recorded even if the
                    // request fails.
                    viewModel.analytics.sendEventMeta(
                        ClickElectroStationReport,
                        mapOf(
                            "id" to poiId,
                            "name" to poiName.orEmpty()
                        )
                    )

                    // api 호출
                    viewModel.postElectroReviewUseCase(
                        ElectroReviewRequest(meta_station_id = poiId, review_type = "report", screen = "PROBLEM_POI")
                    ).handleApi(
                        { resp ->
                            viewModel.effects.emit(
                                PoiDetailAction.ShowWriteReviewWebView(resp.url)
                            )
                        }, {
                            // Both failure handlers show the message through the view model and
                            // return true.
                            viewModel.showApiError(it.message)
                            true
                        }, {
                            viewModel.showApiError(it.message)
                            true
                        }
                    )
                } else {
                    // 거리 초과시 팝업 띄우기
                    viewModel.effects.emit(
                        PoiDetailAction.ShowElectroReportUnavailablePopup(
                            poiId.toString(),
                            poiName.orEmpty(),
                            maxMeter
                        )
                    )

                    // 분석 이벤트 전송
                    viewModel.analytics.sendEventMeta(
                        ClickElectroStationReport2kmWarning,
                        mapOf(
                            "id" to poiId,
                            "name" to poiName.orEmpty()
                        )
                    )
                }
            }
    }
}
