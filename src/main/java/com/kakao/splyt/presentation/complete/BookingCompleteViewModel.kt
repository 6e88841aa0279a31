package com.kakao.splyt.presentation.complete

import app.booking.model.BookingData
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.resources8.StringIds
import presentation.complete2.CompleteSceneModel
import presentation.complete2.CompleteTiara
import app.fare2.FareRuleState
import app.model.BookingAction
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import guide.GetGuideUseCase
import app.coupon.PaymentMethodType
import app.util.StringProvider
import resources.StringResources
import app.booking2.BookingCleanup
import app.booking2.GetBookingUseCase
import app.util5.mavericksViewModel

class BookingCompleteViewModel(
    initialState: CompleteState,
    args: BookingAction.CompleteAction,
    /** 예약 정보 useCase */
    private val bookingUseCase: GetBookingUseCase,
    /** 안내 정보 useCase */
    private val guideUseCase: GetGuideUseCase,
    /** 예약 완료 useCase (예약 완료 요청하는 useCase) */
    private val bookingCompleteUseCase: BookingCleanup,
    /** 다국어 */
    private val resourceProvider: StringProvider
) : MavericksViewModel<CompleteState>(initialState) {

    init {

        /** 정산 기준 정보 불러오기 */
        loadFareRule()

        /** 예약 정보 가져오기 */
        loadBooking(args.bookingSrl, args.bookingData)

        /** 예약 정보 가져와서 화면에 셋팅하기 */
        onAsync(CompleteState::requestBookingData) { data: BookingData ->
            /** 예약 정보 적용하기 */
            applyBookingData(initialState.scene, data)
        }

        /** 해당 화면(예약 완료)에서 보여주는 Toast 메시지 셋팅하기 */
        setState {
            copy(
                warningToast = resourceProvider.getString(StringResources.splyt_status_message_completed)
            )
        }
    }

    /**
     * 실제 화면에 표시 해 줘야 하는 정보들 셋팅 처리
     * @param data : 예약 정보
     */
    private fun applyBookingData(scene: CompleteSceneModel, data: BookingData) {
        // 결제정보
        val paymentInfo = data.paymentInfo ?: throw IllegalStateException("paymentInfo is null")
        val paymentMethod = paymentInfo.paymentMethod ?: throw IllegalStateException("paymentInfo is null")

        // Deposit amounts are summed as Long starting from 0, so an empty list shows a total of 0.
        // For example, 3000 and 12000 give 15000 before money formatting.
        val amount = paymentInfo.deposits.map { it.amount }
            .fold(0L) { sum, element -> sum + element }
            .toMoneyFormatString()

        // 결제수단 종류와 상관없이 결제수단 이름을 표시
        val paymentMethodName = when (paymentMethod.type) {
            PaymentMethodType.T_POINT -> paymentMethod.name
            PaymentMethodType.CARD -> paymentMethod.name
            PaymentMethodType.PHONE -> paymentMethod.name
            else -> paymentMethod.name
        }

        // Pickup, dropoff and both journey times are required; if any is missing, an exception is
        // thrown before the scene is updated.
        val pickup = data.pickup.searchKeyword
            ?: throw IllegalArgumentException("bookingData.pickup.searchKeyword is null")
        val dropoff = data.dropoff.searchKeyword
            ?: throw IllegalArgumentException("bookingData.dropoff.searchKeyword is null")
        val onBoardDt = data.journeyInfo?.onBoardDt?.format("HH:mm")
            ?: throw IllegalArgumentException("bookingData.journeyInfo?.onBoardDt?.format(\"HH:mm\") is null")
        val comboDt = data.journeyInfo?.completedDt?.format("HH:mm")
            ?: throw IllegalArgumentException("bookingData.journeyInfo?.completedDt?.format(\"HH:mm\") is null")
        // Gives a range such as "09:10 - 09:45" from the boarding and completion times.
        val time = "$onBoardDt - $comboDt"
        setState {
            copy(scene = scene.copy(
                paymentMethodType = paymentMethod.type,
                pickUpSearchKeyword = pickup,
                dropOffSearchKeyword = dropoff,
                operationTime = time,
                deposits = paymentInfo.deposits,
                prePayedCharge = amount,
                paymentMethodString = paymentMethodName
            ))
        }
    }

    /**
     * 예약 정보 가져오기
     * @param bookingSrl : 예약 고유번호
     * @param initialBookingData : 초기 예약 정보
     */
    private fun loadBooking(bookingSrl: Long, initialBookingData: BookingData?) {
        suspend {
            // When the screen arguments already carry booking data, it is used as is and the use
            // case is never called; otherwise the booking is fetched by its serial.
            initialBookingData ?: bookingUseCase(bookingSrl)
        }.execute {
            // execute stores Loading, then Success or Fail, in requestBookingData, which is what
            // the onAsync subscription in init reacts to.
            copy(requestBookingData = it)
        }
    }

    /** 정산기준 정보 불러오기 */
    private fun loadFareRule() {
        suspend {
            // A missing fare rule is stored as Fail, so state.fareRule() returns null later.
            guideUseCase().estimate?.fareRule ?: throw IllegalStateException("fareRule is null")
        }.execute {
            copy(fareRule = it)
        }
    }

    /**
     * 예약 완료 처리 시 예약 완료신청 요청
     * @param bookingSrl : 예약 고유번호
     */
    fun requestBookingComplete(bookingSrl: Long) {
        this.bookingCompleteUseCase(bookingSrl)

        /** "예약 완료 처리" 트래킹 */
        CompleteTiara.bookingCompleted()
    }

    /**
     * 정산기준 다이얼로그 표시하기
     */
    fun requestFareInfoDialog() {
        withState { state ->

            val fareRule = state.fareRule()
            // The fare rule is null while it is still loading or after it failed, so a common
            // error toast is shown instead of the dialog.
            if (fareRule == null) {
                setAction(CompleteAction.ToastAction(StringIds.base_error_common))
                return@withState
            }
            /** 정산 기준 다이얼로그 표시하기 */
            setDialog(FareRuleState.FareInfo(fareRule))
        }
    }

    /************************************************************************************************************
     * Mavericks
     ************************************************************************************************************/

    /**
     * 액션이 있을 경우,
     * @param action : 액션 항목(명령)
     */
    fun setAction(action: CompleteAction) {
        setState { copy(action = action) }
    }

    /**
     * 표시 할 다이얼로그가 있을 경우,
     * @param dialog : 표시 할 다이얼로그 종류
     */
    fun setDialog(dialog: FareRuleState) {
        setState { copy(dialog = dialog) }
    }

    /**
     * 표시 할 토스트 메시지가 있을 경우,
     * @param warningToast : 표시 할 토스트 메시지
     */
    fun setWarningToast(warningToast: String?) {
        setState { copy(warningToast = warningToast) }
    }

    companion object : MavericksViewModelFactory<BookingCompleteViewModel, CompleteState> {
        override fun create(viewModelContext: ViewModelContext, state: CompleteState): BookingCompleteViewModel {
            return mavericksViewModel {
                // Args must be ScreenArgs.Complete, and each use case and the string provider come
                // from the root scope.
                BookingCompleteViewModel(
                    initialState = state,
                    args = viewModelContext.args(),
                    bookingUseCase = scopeRegistry.rootScope.get(),
                    guideUseCase = scopeRegistry.rootScope.get(),
                    bookingCompleteUseCase = scopeRegistry.rootScope.get(),
                    resourceProvider = scopeRegistry.rootScope.get(),
                )
            }
        }
    }
}
