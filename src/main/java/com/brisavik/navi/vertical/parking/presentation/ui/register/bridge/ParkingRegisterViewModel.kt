/*
 * Runs the parking registration flow: on creation it loads the user's cars and picks a path by
 * count, then checks the paid parking terms, then the unpaid list, and ends by emitting CloseEvent
 * or calling finish. Steps reach the UI as events on a shared flow, and most carry callbacks that
 * relaunch the next step in viewModelScope. carAddState and the cars snapshot persist between
 * steps so that handleResume can tell whether the user came back from adding a car and how.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register.bridge

import app.parking.model.ParkingType
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.vertical.car.VerticalCarInfo
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.runtime.AppRuntime

internal class ParkingRegisterViewModel(bundle: Bundle?) : ParkingBaseViewModel() {
    enum class CarAddState {
        CAR_ADD,
        CAR_SELECTOR_ADD,
        NONE
    }

    enum class AgreementResult {
        ERROR,
        YES,
        NO
    }

    sealed class ParkingRegisterEvent {
        data class ParkingPassAgreementDialog(
            val onSucceed: () -> Unit,
            val onFailed: () -> Unit,
            val onCancel: () -> Unit,
            val onClickNegative: () -> Unit,
        ) : ParkingRegisterEvent()

        /** 미납 내역 페이지 표시 */
        data class ShowUnPaidScreen(val result: (Boolean) -> Unit) : ParkingRegisterEvent()

        /** 차량선택 다이얼로그 팝업 */
        data class ShowCarSelectDialog(
            val result: (VerticalCarInfo) -> Unit,
            val onClickCarAdd: () -> Unit,
        ) : ParkingRegisterEvent()

        object CarAddEvent : ParkingRegisterEvent()

        object CloseEvent : ParkingRegisterEvent()
    }

    private val startX = bundle?.getInt("katecX", -1)
    private val startY = bundle?.getInt("katecY", -1)

    /**
     * Set just before sending the user to add a car; handleResume reads it and resets it to NONE.
     */
    private var carAddState = CarAddState.NONE

    private val _event = MutableSharedFlow<ParkingRegisterEvent>()
    /**
     * With no replay, only collectors active when an event is emitted receive it.
     */
    val event: SharedFlow<ParkingRegisterEvent> = _event.asSharedFlow()
    /**
     * Snapshot from the last loadCars; handleResume compares its size with a fresh list.
     */
    private var cars: List<VerticalCarInfo> = listOf()

    init {
        viewModelScope.launch {
            loadCars {
                // Stored before emitting so the following resume reloads the list.
                carAddState = CarAddState.CAR_ADD
                _event.emit(ParkingRegisterEvent.CarAddEvent)
            }
        }
    }

    /**
     * 등록된 차량 목록을 API를 호출하여 로딩하는 메소드입니다.
     *
     * @param onCarEmpty 등록된 자동차가 없을 때의 이벤트를 받기 위한 콜백
     */
    private suspend fun loadCars(onCarEmpty: suspend () -> Unit) {
        showProgress()
        cars = AppRuntime.delegate.carInfo.getCarInfoList()
        hideProgress()

        // Zero cars runs the caller's empty handler, two or more ask the user to pick, and exactly
        // one goes straight to the agreement check.
        when {
            // 차량정보 미등록 상태
            cars.isEmpty() -> onCarEmpty()

            // 2개 이상 등록 상태
            cars.size > 1 -> _event.emit(
                ParkingRegisterEvent.ShowCarSelectDialog(
                    result = { viewModelScope.launch { proceedWithAgreement() } },
                    onClickCarAdd = { carAddState = CarAddState.CAR_SELECTOR_ADD },
                ),
            )

            // 1개 등록 상태
            else -> proceedWithAgreement()
        }
    }

    /**
     * 약관 가입 여부 검증, 필요 시 동의 다이얼로그 팝업
     */
    private suspend fun proceedWithAgreement() {
        showProgress()
        // When isNaviApp is false the terms check is skipped and counts as agreed.
        val result = if (!AppRuntime.delegate.app.isNaviApp) AgreementResult.YES else checkAgreement()
        hideProgress()

        when (result) {
            AgreementResult.YES -> handleUnpaidResult()
            // Agreeing in the dialog continues to the unpaid check; a failed agreement shows the
            // error and finishes; cancel and the negative button both just finish.
            AgreementResult.NO -> _event.emit(
                ParkingRegisterEvent.ParkingPassAgreementDialog(
                    onSucceed = { viewModelScope.launch { handleUnpaidResult() } },
                    onFailed = { showApiError(null, isNeedFinish = true) },
                    onCancel = { finish() },
                    onClickNegative = { finish() },
                ),
            )
            // isNeedFinish closes the screen after the error is shown.
            AgreementResult.ERROR -> showApiError(null, isNeedFinish = true)
        }
    }

    /**
     * 미납 리스트를 조회하여 미납이 있으면 미납 화면을 표시하고,
     * 미납이 없으면 CloseEvent를 보냅니다.
     */
    private suspend fun handleUnpaidResult() {
        showProgress()
        // A null unpaid list counts the same as an empty one, so it yields false.
        val hasUnpaid = hasUnpaidPayments()
        hideProgress()
        if (hasUnpaid) {
            _event.emit(
                ParkingRegisterEvent.ShowUnPaidScreen {
                    viewModelScope.launch {
                        if (it) {
                            _event.emit(ParkingRegisterEvent.CloseEvent)
                        } else {
                            finish()
                        }
                    }
                },
            )
        } else {
            _event.emit(ParkingRegisterEvent.CloseEvent)
        }
    }

    /**
     * 미납 리스트가 존재하는지 여부를 반환하는 메소드입니다.
     **/
    private suspend fun hasUnpaidPayments() =
        AppRuntime.delegate.payment
            .getUnpaidList("PARKING")
            ?.isNotEmpty() ?: false

    /**
     * 유료 주차 약관 가입 여부를 체크하는 메소드입니다.
     */
    private suspend fun checkAgreement(): AgreementResult {
        val result = AppRuntime.delegate.agreement.fetchUserAgreement(ParkingType.PARKING)
        // Any fetch failure becomes ERROR before getOrThrow is reached, so that call never throws
        // here.
        if (result.isFailure) return AgreementResult.ERROR

        // 필수 동의가 있는 경우 체크
        val requiredAgreement = result.getOrThrow().filter { it.required == true }
        // Only items whose required is exactly true count; a null required is treated as optional,
        // so a list holding only null and false flags gives YES.
        return if (requiredAgreement.isEmpty()) AgreementResult.YES else AgreementResult.NO
    }

    /**
     * Meant to be called on each resume; without a recorded add it does nothing.
     */
    fun handleResume() {
        viewModelScope.launch {
            when (carAddState) {
                CarAddState.CAR_ADD -> {
                    carAddState = CarAddState.NONE
                    // If the list is still empty after the add screen, the flow finishes instead
                    // of asking again.
                    loadCars { finish() }
                }

                CarAddState.CAR_SELECTOR_ADD -> {
                    carAddState = CarAddState.NONE

                    showProgress()
                    val cars = AppRuntime.delegate.carInfo.getCarInfoList()
                    hideProgress()

                    // Equal counts mean nothing was added, e.g. 2 before and 2 now finishes, while
                    // 3 now reloads and, with more than one car, shows the selector again.
                    if (cars.size == this@ParkingRegisterViewModel.cars.size) {
                        finish()
                    } else {
                        loadCars { finish() }
                    }
                }

                CarAddState.NONE -> Unit
            }
        }
    }
}
