/*
 * Holds the form state for a parking product request screen and submits it. Every input callback
 * goes through updateState, which merges only its non-null arguments into one StateFlow, so null
 * means "keep the current value". initData seeds the location and POI fields, and the click
 * handlers fill in frequency, days, times and opinion. onClickRegister reads the latest snapshot
 * and passes it to the use case. It then either emits a one-shot Completed event or shows an API
 * error, and sends a tracking event.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.productrequest

import app.analytics3.ScreenEventSender
import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import geo.Wgs84Coordinate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import compositeproduct.CompositeProductRequestState
import app.runtime.AppRuntime
import app.schedule.request.ProductRequest
import app.agreement2.ParkingRequestUseCase

class ProductRequestViewModel(
    private val postProductRequestUseCase: ParkingRequestUseCase,
    private val tracker: ScreenEventSender,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(CompositeProductRequestState.none())
    val uiState: StateFlow<CompositeProductRequestState> = _uiState.asStateFlow()

    /**
     * With default arguments this flow has no replay or buffer, so emit waits for current
     * collectors and an event sent while nobody collects is dropped.
     */
    private val _uiEvent = MutableSharedFlow<ProductRequestUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    fun initData(coord: Wgs84Coordinate?, address: String, poiId: Long?, poiName: String?) {
        updateState(coord, address, null, null, null, null, null, poiId, poiName)
    }

    /**
     * Because null means "unchanged", no field can be reset to null through this method, while an
     * empty string from onChangedOpinion is still stored.
     */
    private fun updateState(
        coord: Wgs84Coordinate?,
        address: String?,
        howOften: ProductRequest.Frequency?,
        whatDays: List<ProductRequest.DayType>?,
        whatTimes: List<ProductRequest.TimeOfDay>?,
        opinion: String?,
        enabled: Boolean?,
        poiId: Long?,
        poiName: String?,
    ) {
        // update retries the copy lambda on concurrent writes, so each merge applies to the latest
        // state.
        _uiState.update {
            it.copy(
                coord = coord ?: it.coord,
                address = address ?: it.address,
                howOften = howOften ?: it.howOften,
                whatDays = whatDays ?: it.whatDays,
                whatTimes = whatTimes ?: it.whatTimes,
                opinion = opinion ?: it.opinion,
                enabled = enabled ?: it.enabled,
                poiId = poiId ?: it.poiId,
                poiName = poiName ?: it.poiName,
            )
        }
    }

    fun onClickOften(howOften: ProductRequest.Frequency) {
        // Choosing a frequency is the only step here that sets enabled to true, and nothing in
        // this class sets it back to false.
        updateState(null, null, howOften, null, null, null, true, null, null)
    }

    fun onClickDay(day: ProductRequest.DayType) {
        // The list is toggled, not replaced: a day already present is removed, otherwise it is
        // appended at the end, so clicking A then B gives [A, B].
        val days = _uiState.value.whatDays
        val alterDays = if (days.contains(day)) {
            days.minus(day)
        } else {
            days.plus(day)
        }
        updateState(null, null, null, alterDays, null, null, null, null, null)
    }

    /**
     * Same toggle rule as onClickDay, applied to times of day.
     */
    fun onClickTime(time: ProductRequest.TimeOfDay) {
        val times = _uiState.value.whatTimes
        val alterTimes = if (times.contains(time)) {
            times.minus(time)
        } else {
            times.plus(time)
        }
        updateState(null, null, null, null, alterTimes, null, null, null, null)
    }

    fun onChangedOpinion(opinion: String) {
        updateState(null, null, null, null, null, opinion, null, null, null)
    }

    fun onFinish() {
        finish()
    }

    /**
     * Returns the launched Job, and progress is shown before any validation.
     */
    fun onClickRegister() = viewModelScope.launch {
        showProgress()

        val request = _uiState.value
        // Without a frequency the request is neither sent nor tracked, and the progress indicator
        // is hidden before returning.
        val frequency = request.howOften ?: return@launch hideProgress()
        val coord = request.coord
        val dayOfWeek = request.whatDays
        val timeOfDay = request.whatTimes
        val opinion = request.opinion
        val poiId = request.poiId
        val result = postProductRequestUseCase.invoke(
            request.address,
            coord,
            frequency,
            dayOfWeek,
            timeOfDay,
            opinion,
            poiId
        )

        // The first lambda runs on success and emits Completed; the other two show the error
        // message and return true.
        result.handleApi(
            { _uiEvent.emit(ProductRequestUiEvent.Completed) },
            {
                showApiError(it.message)
                true
            },
            {
                showApiError(it.message)
                true
            },
        )
        // The tracking event is sent after the result is handled, whether the request succeeded or
        // failed.
        tracker.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.ProductRequestParkingEvent.ProductRequestParkingRegisterEvent,
            customProps = mapOf(
                "session_id" to AppRuntime.sessionIdForLogging,
            ),
        )
        hideProgress()
    }

    fun sendPageView() {
        tracker.sendPageView(
            ScreenEventSender.Screen.PRODUCT_REQUEST_PARKING,
            customProps = mapOf(
                "session_id" to AppRuntime.sessionIdForLogging
            )
        )
    }

    /**
     * One-off events for the screen, delivered through uiEvent instead of being kept in uiState.
     */
    sealed class ProductRequestUiEvent {
        object Completed : ProductRequestUiEvent()
    }

}
