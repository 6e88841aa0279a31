package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import android.content.Context
import api.handleApi
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import app.composite.CompositeFacade
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import datetime.ZonedDateTime
import flow.MutableSharedFlow
import flow.StateFlow
import parking.occupancy.GuideLineType
import java.util.Calendar
import javax.inject.Inject
import place2.PoiDetailStateMapper
import nav.destination.NavDestination
import parking2.LotPredict
import app.operatingtime.PoiDetail
import app.composite.repository.CompositeRepository
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.agreement2.ElectroReviewUseCase
import app.agreement2.FetchCompositeProductDetailUseCase
import app.agreement2.OccupancyUseCase
import usecase.PoiDetailLoader
import app.agreement2.PredictOccupancyUseCase
import app.resource.DateUtils
import vertical.Vertical

@HiltViewModel
class PoiDetailViewModel @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val loadPoiDetailUseCase: PoiDetailLoader,
    private val compositeRepository: CompositeRepository,
    private val couponBannerMapper: PoiDetailStateMapper,
    private val analytics: ScreenEventSender,
    private val localDataSource: PredictOccupancyUseCase,
    private val occupancyUseCase: OccupancyUseCase,
    private val compositeProductDetailUseCase: FetchCompositeProductDetailUseCase,
    private val postElectroReviewUseCase: ElectroReviewUseCase,
) : BaseViewModel<PoiDetailAction, PoiDetailIntent, PoiDetailResultAction>() {
    private var placeType: Vertical? = null
    private var fromPage: NavDestination? = null
    private lateinit var mainViewStateFlow: StateFlow<PoiDetailState>
    private lateinit var effects: MutableSharedFlow<PoiDetailAction>

    /**
     * Bad requests go to onError, while other API errors pass through the retry wrapper to
     * onApiError.
     */
    private suspend fun requestPoiDetail(
        placeId: String,
        placeType: Vertical,
        fromPage: NavDestination,
        packageId: String,
        onSuccess: suspend (PoiDetail, PoiDetailState) -> Unit,
        onError: suspend (VerticalApiException) -> Unit,
        onApiError: suspend (VerticalApiException) -> Unit,
    ) {
        // Read before the reload so the current review contents can be carried into the new state;
        // this is empty when no Success state exists yet.
        val previousReviewContents = currentDetail()?.electroInfo?.reviewContents.orEmpty()
        loadPoiDetailUseCase(
            poiId = placeId,
            poiType = placeType.name
        ).handleApi(
            onSuccess = DetailRequestRunner(
                viewModel = this,
                placeId = placeId,
                packageId = packageId,
                vertical = placeType,
                fromPage = fromPage,
                previousReviewContents = previousReviewContents,
                onSuccessCallback = onSuccess,
            ),
            onApiError = ApiErrorRetryWrapper(
                onApiError = onApiError,
            ),
            onBadRequest = ApiErrorHandler(
                onBadRequest = onError,
            ),
        )
    }

    // Picks the guide text from the predicted occupancy at the arrival hour.
    internal fun buildParkingPredictGraph(
        context: Context,
        arrivalHour: Int,
        predictResult: LotPredict,
    ): GuideLineType? {
        val occupancy = predictResult.predictList.find {
            val time = DateUtils.fromDbDateStringToCalendar(
                it.time,
                DateUtils.dbDefault2
            )
            // An unparseable time maps to -1, so it never matches an hour of the day.
            arrivalHour == (time?.get(Calendar.HOUR_OF_DAY) ?: -1)
        } ?: return null
        // Float division, for example 30 of 60 lots gives 0.5 (enough), 50 of 60 gives about 0.83
        // (busy) and 60 of 60 gives 1.0 (full). With zero lots the result is NaN or Infinity, and
        // both fall through to the full branch.
        val occupancyRate = occupancy.totalOccupancy / occupancy.totalLots.toFloat()
        return when {
            // Below two thirds is enough, below one is busy, and anything at or above capacity
            // counts as full.
            occupancyRate < (2f / 3) -> GuideLineType.SecondaryGuideType(
                guideTextResId = context.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_enough
                )
            )

            occupancyRate < 1f -> GuideLineType.SecondaryGuideType(
                guideTextResId = context.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_busy
                )
            )

            else -> GuideLineType.PrimaryGuideType(
                guideTextResId = context.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_full
                )
            )
        }
    }

    /**
     * Null while the state is loading or failed. It throws if called before mainViewStateFlow is
     * assigned.
     */
    internal fun currentDetail(): PoiDetailState.Success? {
        return mainViewStateFlow.value as? PoiDetailState.Success
    }

    internal fun saveRecentElectroStation(domain: PoiDetail) {
        // Only POIs with electro info are saved, and a missing address is stored as an empty
        // category.
        val electro = domain.verticalInfo?.electro ?: return
        CompositeFacade.delegate.saveRecentSearchElectroStation(
            stationId = electro.stationId,
            name = domain.poiName,
            category = domain.address.orEmpty()
        )
    }

    internal suspend fun recordServiceHistory(
        poiDetailState: PoiDetailState
    ) {
        // Service history is not recorded inside the navi app.
        if (AppRuntime.delegate.app.isNaviApp) return

        val state = poiDetailState as? PoiDetailState.Success ?: return
        val poiSummary = state.poiSummary ?: return
        val (placeId, placeTypeName, name) = Triple(
            poiSummary.placeId,
            poiSummary.placeType.name,
            poiSummary.name
        )
        val currentTime = DateUtils.getInTimeFormat(date = DateUtils.toDate(ZonedDateTime.now()))
        // For example, placeType=X and placeId=7 produce "...poi_detail?placeType=X&placeId=7".
        val serviceUri = "exampleapp://parking/poi_detail?placeType=$placeTypeName&placeId=$placeId"
        CompositeFacade.delegate.saveServiceHistory(
            poiId = placeId,
            poiType = placeTypeName,
            poiName = name,
            dateAccessed = currentTime,
            serviceUri = serviceUri
        )
    }

    /**
     * Returns true only when the scroll actions ran. It returns false if the origin or place type
     * is unset, the origin is the in-use destination, or the state is not Success.
     */
    internal suspend fun updateTabs(): Boolean {
        val fromPage = fromPage ?: return false
        val placeType = placeType ?: return false
        if (fromPage != NavDestination.InUseDestination) {
            val currentState = currentDetail() ?: return false
            ScrollActor.combine(
                SelectSuccessStateAction { index ->
                    effects.emit(
                        PoiDetailAction.ScrollToPosition(
                            index = index,
                            yOffset = compositePoiTabHeight
                        )
                    )
                },
                PlaceTypeAction(
                    onScroll = { index ->
                        effects.emit(
                            PoiDetailAction.ScrollToPosition(
                                index = index,
                                yOffset = compositePoiTabHeight
                            )
                        )
                    },
                    placeType = placeType
                )
            ).doAction(currentState)
            return true
        }
        return false
    }

}
