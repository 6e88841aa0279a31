package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import app.agreement2.PredictOccupancyUseCase
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PoiDetailViewModel @Inject constructor(
    private val observeFavoriteUseCase: ObserveFavoriteUseCase,
    private val getFavoriteDetailUseCase: GetFavoriteDetailUseCase,
    private val getFreePassUseCase: GetFreePassUseCase,
    private val getWanderingFreePassUseCase: GetWanderingFreePassUseCase,

    private val localDataSource: PredictOccupancyUseCase,
    private val getPoiDetailUseCase: GetPoiDetailUseCase,
) : BaseViewModel() {

    /**
     * One buffered slot lets a single action wait for a slow collector without suspending the
     * sender. A second pending emit suspends, and with no collector the action is dropped.
     */
    private val effects = MutableSharedFlow<PoiDetailAction>(extraBufferCapacity = 1)

    /** 라우팅 전, 유저의 자동차를 조회하여 1대만 있는 경우에만 routing 실행. */
    fun checkUserCarAdded() = viewModelScope.launch {
        val carListSize = AppRuntime.delegate.carInfo.getCarInfoList().size
        // Zero cars or several cars emit nothing.
        if (carListSize == 1) {
            // Without a current detail or summary, the launch ends silently.
            val poiSummary = currentDetail()?.poiSummary ?: return@launch
            effects.emit(
                PoiDetailAction.ShowRouteResultPage(
                    place = poiSummary,
                )
            )
        }
    }

}
