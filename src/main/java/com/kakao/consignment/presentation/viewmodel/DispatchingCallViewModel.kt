/*
 * Runs the screen for a consignment call in the dispatching or dispatching-failed status. It keeps
 * the current call in updateCall, copies it into one DispatchingComposeState, and sends one-off UI
 * events through SingleEventLiveData fields. init stores the call and starts the up-call id
 * stream. Each id from that stream, each successful edit and each fare change ends in a fetch of
 * the call, then updateCall and then syncCall. syncCall applies the status, refreshes titles and
 * editable fields, then reloads route estimates, and only after that builds the retry panel
 * parameters and may show the up-call popup. fareUpdating is shared by the fare paths, and the
 * subtitle and retry timers are held in fiveMinSubTitleJob and retryJob, both cancelled in
 * onCleared.
 */
package com.kakao.consignment.presentation.viewmodel

import android.content.Context
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api6.AppNavigator
import app.api6.ListLoader
import app.biz.convert.BizService
import app.call.usecase.CallIdFlowProvider
import app.call.usecase.CancelCallUseCase
import app.call.usecase.GetCallEstimatedRouteUseCase
import app.call.usecase.GetLastCallFromRoot
import app.call.usecase.RetryCallUseCase
import app.call.usecase.RetryCallUseCase2
import app.call.usecase.UpdateCallInfoUseCase
import app.consign.navigation.CallNavigator
import app.consign.navigation.ConsignPrefs
import app.consign.navigation.PhoneNumberHelper
import app.consign.navigation.SingleEventLiveData
import app.consign.res.StringRes
import app.consignment.analytics.ConsignDispatchingTracker
import app.dispatch.ContactDialogParams
import app.dispatch.DispatchingComposeState
import app.dispatch.DispatchingState
import app.dispatch.LocationEditParams
import app.dispatch.RetryFragmentParams
import app.dispatch.UpCallDialogParams
import app.ext.getRetryAdditionalFare
import app.location5.BuildInfo
import io.reactivex.disposables.Disposable
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.util.NotificationHelper
import jalveza.ChallengeProvider
import app.biz2.BizPayInitInfo
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignCallProperty
import com.kakao.consignment.domain.model.api.Estimation
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.api.getPaymentMethodString
import com.kakao.consignment.domain.model.api.gotUpCallAlarm
import com.kakao.consignment.domain.model.api.isAutoRetry
import com.kakao.consignment.domain.model.api.isBizCall
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.`finally`
import com.kakao.consignment.vertical.ConsignPlugin
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import com.kakao.consignment.data.dto.api.CancelCallDto
import com.kakao.consignment.domain.model.api.ConsignServiceItem
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder
import kotlinx.coroutines.CoroutineScope
import app.ext.getFareTypeEstimation
import app.ext.getRetryCallKind
import kotlinx.coroutines.Dispatchers

class DispatchingCallViewModel(
    private val getCallUseCase: GetLastCallFromRoot,
    private val getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    private val navigationApi: AppNavigator,
    private val navigator: CallNavigator,
    private val cancelCallUseCase: CancelCallUseCase,
    private val cancelAndRetryCallUseCase: RetryCallUseCase,
    private val updateCallInfoUseCase: UpdateCallInfoUseCase,
    private val retryCallUseCase: RetryCallUseCase2,
    private val getDispatchingUpCallStreamUseCase: CallIdFlowProvider,
    internal val bizApi: ChallengeProvider,
    private val bizRepository: BizService,
    private val activeCallApi: ListLoader,
    private val context: Context,
    private val buildInfo: BuildInfo
) : BaseViewModel() {

    /**
     * syncCall returns at once while this is true, so status, title and retry work stop for any
     * later call updates.
     */
    var isFinished: Boolean = false

    /**
     * True while a fare change is pending. While set, updateFare drops new requests, syncCall
     * stops after the field updates, showRetryFragment returns at once and ConsignCallUpdateAction
     * ignores updates. updateFare clears it when its request ends, and RetryCallFlow clears it on
     * success or failure.
     */
    internal var fareUpdating: Boolean = false

    /**
     * Filled by init or loadPayInitInfo for biz calls. It stays null when the call has no group id
     * or the request throws.
     */
    internal var payInitInfo: BizPayInitInfo? = null

    private var pauseDisposable: Disposable? = null
    private var destroyDisposable: Disposable? = null
    /**
     * The one pending delayed retry-panel job. scheduleRetryJob cancels the previous job before it
     * stores a new one.
     */
    private var retryJob: Job? = null

    /**
     * Fare info of the STANDARD service item from the last successful estimate fetch. A failed
     * fetch keeps the earlier value, so retry params may be built from older data or from null.
     */
    var retryEstimation: FareInfo? = null

    /**
     * Carries the call that the cancel confirmation is about. It is only set when a call is held.
     */
    val showDispatchingCancel: MutableLiveData<ConsignCall> = SingleEventLiveData()

    // 알림 꺼짐 팝업
    val showNotificationOnDialog: MutableLiveData<Unit> = SingleEventLiveData()
    val showNotificationSettings: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * Every update copies this object. While it is null, each `?.copy` leaves it null and the
     * update is lost, so the init block sets a default instance.
     */
    val composeState = MutableLiveData<DispatchingComposeState?>()

    /**
     * The call the screen currently shows. Most actions read their call id from here and do
     * nothing while it is empty.
     */
    val updateCall = MutableLiveData<ConsignCall>()

    val goToConsignHome: MutableLiveData<String?> = SingleEventLiveData()

    val showLocationEdit: MutableLiveData<LocationEditParams> = SingleEventLiveData()

    val showCarEdit: MutableLiveData<String> = SingleEventLiveData()
    val showCommentEdit: MutableLiveData<String> = SingleEventLiveData()

    val showUpCallDialog: MutableLiveData<UpCallDialogParams> = SingleEventLiveData()

    // 고객 문의하기 다이얼로그 띄우기 Live
    val showContactDialog: MutableLiveData<ContactDialogParams> = SingleEventLiveData()

    // 전화번호 변경 다이얼로그 띄우기 Live
    val updatePhoneDialog: MutableLiveData<ContactDialogParams> = SingleEventLiveData()

    /**
     * Receives only GatewayException failures from the fare, cancel and retry requests. Other
     * exception types are not forwarded.
     */
    val handleCallApiBadRequest: MutableLiveData<GatewayException> = SingleEventLiveData()

    /**
     * This is a plain MutableLiveData, so a new observer also receives the last toast text.
     */
    val toastString = MutableLiveData<String>()

    // 새 작업이 지정되면 이전 작업은 취소한다
    private var fiveMinSubTitleJob: Job? by Delegates.observable<Job?>(null) { _, oldJob, _ ->
        oldJob?.cancel()
    }

    /**
     * All service items from the last successful estimate fetch. updateCallFare takes the STANDARD
     * item's fare info from it, and RetryCallFlow picks the fare-type item for the call.
     */
    var estimations: List<Estimation> = emptyList()

    val isPremiumCall = MutableLiveData<Boolean>()

    val finishView: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * Gives the copy-based updates a state object to copy from before any call arrives.
     */
    init {
        isPremiumCall.value = false
        composeState.value = DispatchingComposeState()
    }

    /**
     * Returns 0 when no call is held; otherwise it returns the call's fixedFare, which can itself
     * be null.
     */
    val currentFareForPoint: Int?
        get() = if (updateCall.value == null) 0 else updateCall.value?.fixedFare

    /**
     * Sends the held call's property, which may be null, together with the side flag. The tracker
     * event differs for origin and destination.
     */
    fun showLocationEdit(isOrigin: Boolean) {
        val property = updateCall.value?.consignCallInfo?.property
        showLocationEdit.value = LocationEditParams(
            property = property,
            isOrigin = isOrigin
        )
        if (isOrigin) {
            ConsignDispatchingTracker.탁송_접수중_출발지정보_수정()
        } else {
            ConsignDispatchingTracker.탁송_접수중_도착지정보_수정()
        }
    }

    /**
     * Sends the stored car number, or null when no call or car is known.
     */
    fun showCarEdit() {
        val carNumber =
            updateCall.value?.consignCallInfo?.property?.car?.carNumber
        showCarEdit.value = carNumber
        ConsignDispatchingTracker.탁송_접수중_정보수정_차량번호_수정()
    }

    fun showCommentEdit() {
        val comment =
            updateCall.value?.consignCallInfo?.property?.comment
        showCommentEdit.value = comment
        ConsignDispatchingTracker.탁송_접수중_정보수정_요청사항_수정()
    }

    fun showNotificationSettings() {
        showNotificationSettings.value = Unit
    }

    /**
     * Dashes are removed before sending, so "12-34" is sent as "1234". Only the phone and memo
     * fields are passed; the other update fields stay null.
     */
    fun editOrigin(memo: String, phone: String) {
        updateCallDetails(
            originMemo = memo,
            originPhone = phone.replace("-", "")
        )

        val call = updateCall.value ?: return
        val property = call.consignCallInfo?.property
        // Both flags compare the entered value with the call stored now. updateCallDetails only
        // replaces that call after its request succeeds and getCall returns. A missing stored
        // phone makes the phone flag false, and a missing memo counts as an empty string.
        val editPhoneNUmber = property?.origin?.phoneNumber?.replace("-", "") == phone.replace("-", "")
        val editMemo = (property?.origin?.additionalInfo ?: "") == memo
        ConsignDispatchingTracker.탁송_접수중_출발지정보_변경하기(editMemo, editPhoneNUmber)
    }

    /**
     * Same as editOrigin, but it sends and compares the destination fields.
     */
    fun editDestination(memo: String, phone: String) {
        updateCallDetails(
            destinationMemo = memo,
            destinationPhone = phone.replace("-", "")
        )

        val call = updateCall.value ?: return
        val property = call.consignCallInfo?.property
        val editPhoneNUmber = property?.destination?.phoneNumber?.replace("-", "") == phone.replace("-", "")
        val editMemo = (property?.destination?.additionalInfo ?: "") == memo
        ConsignDispatchingTracker.탁송_접수중_도착지정보_변경하기(editMemo, editPhoneNUmber)
    }

    fun editCarNumber(carNumber: String) {
        updateCallDetails(carNumber = carNumber)
        val call = updateCall.value ?: return
        // True when the entered number equals the one stored on the held call; a missing car gives
        // false.
        val editCarNumber = call.consignCallInfo?.property?.car?.carNumber == carNumber
        ConsignDispatchingTracker.탁송_접수중_정보수정_차량번호_변경하기(editCarNumber)
    }

    fun editComment(comment: String) {
        updateCallDetails(comment = comment)
        val call = updateCall.value ?: return
        // True when the entered comment equals the stored one.
        val sameRequest = call.consignCallInfo?.property?.comment == comment
        ConsignDispatchingTracker.탁송_접수중_정보수정_요청사항_변경하기(sameRequest)
    }

    /**
     * 업콜 요금으로 재호출
     */
    fun updateFare(retryFixedFare: Int, recommendFare: Int, byUpCallUI: Boolean = false) {
        // Keeps to one fare request at a time: a call made while one is pending does nothing.
        if (fareUpdating) {
            return
        }
        fareUpdating = true
        val call = updateCall.value ?: return
        // The flag is cleared after executeApiResult returns, on success and on failure alike.
        // refreshCall starts its own coroutine, so the reload and syncCall can run after the flag
        // is already false.
        launch {
            executeApiResult({ retryCallUseCase(call.id, retryFixedFare) }) {
                onSuccess {
                    toastString.value = retryFareMessage(retryFixedFare).toString()
                    refreshCall(call.id)
                }
                onFailure { exception ->
                    if (exception is GatewayException) {
                        handleCallApiBadRequest.value = exception
                    }
                }
            }
            fareUpdating = false
        }
        // Tracking runs right after the request is started, before its result is known, and only
        // for changes made from the up-call UI.
        if (byUpCallUI) {
            ConsignDispatchingTracker.updateFare(retryFixedFare, recommendFare, call)
        }
    }

    /**
     * 재호출 확정하기
     * retryFixedFare : 재호출 요금
     * bizPassword : 비즈콜의 경우 결제 인증을 위한 암호
     */
    fun updateCallFare(
        retryFixedFare: Int,
        bizPassword: String?,
        retryType: ConsignCall.RetryType?
    ) {
        // Sends a cancel-and-retry with the chosen fare. quoteUuid and standardAiFare come from
        // the STANDARD estimate and are null when no such item was loaded. A null retryType leaves
        // kind null. This path does not set or check fareUpdating.
        val call = updateCall.value ?: return
        val estimation = estimations.firstOrNull { it.serviceType == ServiceType.STANDARD.value }
        val fareInfo = estimation?.fareInfo
        launch {
            executeApiResult({
                cancelAndRetryCallUseCase(
                    callId = call.id,
                    fixedFare = retryFixedFare,
                    bizGroupId = call.bizGroupId,
                    bizPassword = bizPassword,
                    bizUseCode = call.bizGroupInfo?.useCode,
                    quoteUuid = fareInfo?.quoteUuid,
                    kind = retryType?.let { it.getRetryCallKind(call) },
                    standardAiFare = fareInfo?.aiFare?.fare,
                )
            }) {
                onSuccess {
                    toastString.value = retryFareMessage(retryFixedFare).toString()
                    refreshCall(call.id)
                }
                onFailure { exception ->
                    if (exception is GatewayException) {
                        handleCallApiBadRequest.value = exception
                    }
                }
            }
        }
    }

    /**
     * Formats with Korean number rules. A null input gives an empty string, and a null result from
     * formatNumber falls back to the raw number.
     */
    fun getPhoneFormatNumber(number: String?): String =
        if (number == null) {
            ""
        } else {
            PhoneNumberUtils.formatNumber(number, "KR") ?: number
        }

    /**
     * updateCall runs first so that the banner, guide and timers below see the call. Each call to
     * init starts another up-call stream collector.
     */
    fun init(call: ConsignCall) {
        updateCall(call)
        showNotificationGuide(call)
        scheduleDispatchingAlarm(call)
        observeUpCallCallId()

        PhoneNumberHelper.getPhoneNumber()
        // For biz calls, the pay info is loaded first. Group info is then copied into composeState
        // even when loading failed.
        if (call.isBizCall) {
            launch {
                payInitInfo = try {
                    call.bizGroupId?.let { groupId ->
                        bizRepository.getPayInitInfo(groupId, "CONSIGNMENT")
                    }
                } catch (e: Exception) {
                    null
                }
                composeState.value = composeState.value?.copy(bizGroupInfo = call.bizGroupInfo)
            }
        }
    }

    /**
     * Loads the biz pay info of [call]'s group into payInitInfo, as init does; a failed request
     * leaves it null.
     */
    internal suspend fun loadPayInitInfo(call: ConsignCall) {
        // A call without a group id also ends with null, which replaces any earlier value.
        payInitInfo = try {
            call.bizGroupId?.let { groupId ->
                bizRepository.getPayInitInfo(groupId, "CONSIGNMENT")
            }
        } catch (e: Exception) {
            null
        }
    }

    // 출발지/도착지명, 요금, 결제수단을 화면 상태에 반영
    fun updateCall(newCall: ConsignCall) {
        // Equal calls return early, so a refetch that brings back the same data leaves the compose
        // state and banner untouched.
        val cur = updateCall.value
        if (newCall == cur) {
            return
        }
        updateCall.value = newCall
        composeState.value?.copy(
            originName = newCall.origin.name,
            destinationName = newCall.destination.name,
            currentFare = newCall.retryFare.currentFare,
            payment = newCall.paymentMethod,
            paymentMethod = newCall.getPaymentMethodString()
        ).apply {
            composeState.value = this
        }
        updateBannerState()
    }

    private fun updateBannerState() {
        val call = updateCall.value ?: return
        val isNotAlarmOn =
            NotificationHelper.isAppNotificationOn(ConsignPlugin.applicationContext).not()
        // The banner shows only for a first request (retryCount 0) whose id is not yet marked as
        // shown in prefs, and only while app notifications are off.
        val showNotiBanner =
            call.retryCount == 0 && call.id !in ConsignPrefs.getShownDispatchingAlarmCallIdList() && isNotAlarmOn
        // The tracker fires only when the banner goes from hidden to shown during dispatching. A
        // null showNotiBanner does not count as hidden.
        if (call.status == ConsignCall.Status.DISPATCHING && composeState.value?.showNotiBanner == false && showNotiBanner) {
            ConsignDispatchingTracker.탁송_접수중_알람유도배너_노출()
        }
        composeState.value = composeState.value?.copy(
            showNotiBanner = showNotiBanner
        )
    }

    fun removeNotiBanner() {
        // The banner is hidden even with no call held. The id is stored in prefs so that
        // updateBannerState keeps it hidden for this call later.
        composeState.value = composeState.value?.copy(showNotiBanner = false)
        val call = updateCall.value ?: return
        ConsignPrefs.putShownDispatchingAlarmCallId(call.id)
        ConsignDispatchingTracker.탁송_접수중_알람유도배너_선택(false)
    }

    fun showDispatchingCancel() {
        val c = updateCall.value ?: return
        showDispatchingCancel.value = c
        ConsignDispatchingTracker.탁송_접수중_접수취소_선택()
    }

    fun goToConsignHome() {
        // Sends the held call id, or null when no call is held.
        goToConsignHome.value = updateCall.value?.id
    }

    fun finishView() {
        finishView.value = Unit
    }

    fun onNavigationClick() {
        // Navigation happens before the call check, so it runs even without a call. Only the
        // tracking needs the dispatching status.
        navigateHome()
        val call = updateCall.value ?: return
        if (call.status == ConsignCall.Status.DISPATCHING) {
            ConsignDispatchingTracker.탁송_접수중_홈()
        }
    }

    fun syncCall(call: ConsignCall) {
        if (isFinished) {
            return
        }
        // For statuses other than dispatching or failed, this already hands off to the navigator
        // and sends finishView. The steps below still run for that call.
        applyCallStatus(call)
        updateSubtitle(call)
        updateComposeProperty(call.consignCallInfo?.property)
        // While a fare change is pending, only the status, title and field updates apply. The
        // estimate reload and retry panel wait for a later sync.
        if (fareUpdating) {
            return
        }
        scheduleFiveMinSubTitle(call)
        // finally runs the block even when the estimate request fails. The retry params then use
        // the previous retryEstimation, or null.
        fetchUpdateThen(call = call) {
            composeState.value = composeState.value?.copy(
                showRetryFragment = RetryFragmentParams(
                    call = call,
                    estimation = retryEstimation,
                    recommendFare = calculateRetryFare(call),
                    uuid = retryEstimation?.quoteUuid
                )
            )
            updateDispatchingState()
            updateSubtitle(call)
            showUpCallPopup(call)
        }
        // This runs right after the fetch is started, before its block.
        ConsignDispatchingTracker.updateScreenType(call)
    }

    // 접수 직후에는 일정 시간이 지나면 타이틀을 바꾼다
    private fun scheduleDispatchingAlarm(call: ConsignCall) {
        // Example: for a first request created 2,000 ms ago, the subtitle is computed again after
        // 3,000 ms, once the 5,000 ms title branch in updateSubtitle can match. Older calls and
        // retries schedule nothing. This job is not stored in a field.
        val elapsedTime = System.currentTimeMillis() - call.createdAt.time
        if (elapsedTime < TITLE_FIND_DRIVER_CHANGE_TIME && call.retryCount == 0) {
            launch {
                delay(TITLE_FIND_DRIVER_CHANGE_TIME - elapsedTime)
                updateSubtitle(call)
            }
        }
    }

    /**
     * The dialog shows only for a first request within 5,000 ms of creation, with app
     * notifications off and activeCallApi not in the MULTI state.
     */
    private fun showNotificationGuide(c: ConsignCall) {
        val elapsedTime = System.currentTimeMillis() - c.createdAt.time
        val firstRetryCall = c.retryCount == 0
        val firstRetryPeriodToShowDialog = elapsedTime < TITLE_FIND_DRIVER_CHANGE_TIME
        val isAppAlarmOff = NotificationHelper.isAppNotificationOn(ConsignPlugin.applicationContext).not()
        val isAppNotDisturbOff = activeCallApi.state != ListLoader.LoadState.MULTI
        if (firstRetryCall && firstRetryPeriodToShowDialog && isAppAlarmOff && isAppNotDisturbOff) {
            showNotificationOnDialog.value = Unit
            ConsignDispatchingTracker.탁송_접수중_알람유도팝업_노출()
        }
    }

    /**
     * Reloads route estimates for the call and runs then after the request finishes, whether it
     * succeeded or failed. Only a success overwrites estimations and retryEstimation, and
     * retryEstimation becomes null when no STANDARD item is present.
     */
    internal fun fetchUpdateThen(
        call: ConsignCall,
        then: () -> Unit
    ) {
        launch {
            executeApiResult({ getCallEstimatedRouteUseCase(call.id) }) {
                onSuccess { result ->
                    estimations = result.serviceItems
                    retryEstimation = result.serviceItems.firstOrNull { it.serviceType == ServiceType.STANDARD.value }?.fareInfo
                }
            }.`finally` { then() }
        }
    }

    private fun scheduleFiveMinSubTitle(call: ConsignCall) {
        // Only calls for which gotUpCallAlarm is true get a repeating subtitle refresh.
        if (!call.gotUpCallAlarm()) {
            return
        }
        // The delay runs up to the next multiple of 5 delayed minutes. Example: 7 minutes gives (5
        // - 2) × 60,000 = 180,000 ms, and 10 minutes gives a full 300,000 ms. A null minute count
        // schedules nothing.
        val dispatchingDelayedMinutes = call.consignCallInfo?.dispatchingDelayedMinutes ?: return
        val subTitleDelay: Long = (UPCALL_SUBTITLE_REFRESH_MIN - (dispatchingDelayedMinutes % UPCALL_SUBTITLE_REFRESH_MIN)) * 60_000L
        // Assigning here cancels the job stored before, through the observable delegate, so only
        // one refresh waits at a time.
        this.fiveMinSubTitleJob = viewModelScope.launch {
            delay(subTitleDelay)
            updateSubtitle(call)
        }
    }

    /**
     * A missing call counts as fare 0. The current fare plus the additional fare is capped at the
     * estimate's max when a range exists. Example: current 30,000 plus additional 5,000 with max
     * 33,000 gives 33,000; with no range it gives 35,000.
     */
    private fun calculateRetryFare(call: ConsignCall?): Int =
        (call?.retryFare?.currentFare ?: 0)
            .let { currentFare ->
                val maxFare = retryEstimation?.fixedFareRange?.max
                if (maxFare != null && (currentFare + retryAdditionalFare() > maxFare)) {
                    maxFare
                } else {
                    currentFare + retryAdditionalFare()
                }
            }

    private fun retryAdditionalFare(): Int =
        retryEstimation.getRetryAdditionalFare()

    private fun showUpCallPopup(call: ConsignCall) {
        val fixedFareRange = retryEstimation?.fixedFareRange
        // No popup once the current fare already equals the estimate's max fare.
        if (fixedFareRange != null && call.retryFare.currentFare == fixedFareRange.max) {
            return
        }
        val maxFare = calculateRetryFare(call)
        // The popup shows once per call id. The id goes into prefs right after, so later syncs of
        // the same call skip it. Example: recommend 35,000 against current 30,000 gives diffFare
        // 5,000.
        if (call.gotUpCallAlarm() && call.id !in ConsignPrefs.getShownDispatchingUpCallIdList()) {
            showUpCallDialog.value = UpCallDialogParams(
                recommendFare = maxFare,
                diffFare = maxFare - call.retryFare.currentFare
            )
            ConsignPrefs.putShownDispatchingUpCallId(call.id)
            ConsignDispatchingTracker.탁송_접수중_업콜유도팝업_노출()
        }
    }

    /**
     * With a fare, the success message includes the fare in money format. Without one, the generic
     * retry toast text is used.
     */
    private fun retryFareMessage(retryFixedFare: Int?): CharSequence =
        if (retryFixedFare != null) {
            StringIds.consign_retry_call_success_message.format(context,
                "fare" to retryFixedFare.toMoneyFormatString()
            )
        } else {
            getString(StringRes.consign_retry_call_toast)
        }

    companion object {
        const val DEFAULT_MAX_FARE = 500_000
        /**
         * In milliseconds: the first-request window used by the title and guide logic.
         */
        const val TITLE_FIND_DRIVER_CHANGE_TIME = 5_000L
        /**
         * In minutes: the period of the up-call subtitle refresh.
         */
        const val UPCALL_SUBTITLE_REFRESH_MIN = 5
    }

    /**
     * Uses the server's delayed minutes when present; otherwise it uses whole minutes since
     * creation by the device clock. Example: 125 minutes gives hour 2 and minute 5 joined by a
     * space, and 45 minutes gives only the minute part.
     */
    private fun formatElapsedTime(call: ConsignCall): String {
        val totalMinute = call.consignCallInfo?.dispatchingDelayedMinutes
            ?: ((System.currentTimeMillis() - call.createdAt.time) / (1000 * 60)).toInt()
        val hour = totalMinute / 60
        val minute = totalMinute % 60
        return if (hour > 0) {
            "${StringIds.base_format_hour.format(context, "hour" to hour)} ${
                StringIds.base_format_minute.format(context, "minute" to minute)
            }"
        } else {
            StringIds.base_format_minute.format(context, "minute" to minute).toString()
        }
    }

    override fun onCleared() {
        // Stops the subtitle refresh and the delayed retry panel so that they do not fire after
        // the model is gone.
        fiveMinSubTitleJob?.cancel()
        retryJob?.cancel()
        super.onCleared()
    }

    fun onPause() {
        pauseDisposable?.dispose()
    }

    fun onDestroy() {
        destroyDisposable?.dispose()
    }

    /**
     * In milliseconds: 20,000 for debug builds and 180,000 otherwise. updateDispatchingState and
     * updateSubtitle both use this threshold.
     */
    private fun dispatchingAlarmDelay(): Int =
        if (buildInfo.isDebug) 20_000 else 180_000

    // 업콜 안내 시점 전이면 남은 시간 뒤에 재호출 화면을 띄운다
    private fun updateDispatchingState() {
        val c = updateCall.value ?: return
        if (c.status == ConsignCall.Status.DISPATCHING_FAILED) {
            // A failed dispatch reloads the estimates and then opens the retry panel at once,
            // without any timer.
            fetchUpdateThen(c) { showRetryFragment() }
            return
        }
        val dispatchingAlarmDelay = dispatchingAlarmDelay()
        val elapsed = System.currentTimeMillis() - c.createdAt.time
        val hasElapsed = elapsed >= dispatchingAlarmDelay
        // Example outside debug builds: 60,000 ms elapsed gives a delay of 120,000 ms before the
        // panel opens. The value is only used when hasElapsed is false, so it is positive then.
        val delay = dispatchingAlarmDelay - elapsed

        // Branches are checked in order, so an up-call alarm opens the panel even before the delay
        // has passed.
        when {
            c.gotUpCallAlarm() -> {
                showRetryFragment()
            }

            hasElapsed -> {
                showRetryFragment()
            }

            else -> {
                scheduleRetryJob(delay, c)
                showUpCallGuide()
            }
        }
    }

    internal fun showUpCallGuide() {
        // Only the flag changes. Any RetryFragmentParams already in the state are kept for when
        // showRetryFragment sets it true again.
        composeState.value = composeState.value?.copy(showRetryState = false)
        ConsignDispatchingTracker.탁송_접수중_업콜안내_노출()
    }

    private fun scheduleRetryJob(delay: Long, c: ConsignCall) {
        // Cancels any earlier timer so that at most one delayed panel open is pending.
        retryJob?.cancel()
        retryJob = launch {
            delay(delay)
            updateSubtitle(c)
            showRetryFragment()
        }
    }

    fun showRetryFragment(byUser: Boolean = false) {
        // Returns with no effect while a fare change is pending, including from the timer in
        // scheduleRetryJob.
        if (fareUpdating) {
            return
        }
        val c = updateCall.value ?: return
        // Tracking fires only when the panel was not already open with params. Calling it again
        // while it is open updates the params without another event.
        if (composeState.value?.showRetryFragment == null || composeState.value?.showRetryState != true) {
            ConsignDispatchingTracker.탁송_접수중_업콜펼치기_노출(byUser)
        }
        composeState.value = composeState.value?.copy(
            showRetryState = true,
            showRetryFragment = RetryFragmentParams(call = c, estimation = retryEstimation, recommendFare = calculateRetryFare(c), uuid = retryEstimation?.quoteUuid, byUser = byUser)
        )
    }

    fun cancelCall(activeCallId: String) {
        viewModelScope.launch {
            executeApiResult({ cancelCallUseCase(activeCallId) }) {
                onSuccess {
                    // Success sends the cancelled id so that the screen can go to consignment
                    // home.
                    goToConsignHome.value = activeCallId
                }
                onFailure { exception ->
                    if (exception is GatewayException) {
                        handleCallApiBadRequest.value = exception
                    }
                }
            }
        }
    }

    private fun observeUpCallCallId() {
        launch {
            // Only ids equal to the call held at the time of emission pass through. The empty
            // catch ends collection quietly on an error from the stream, and each matching id
            // causes a full fetch and sync.
            getDispatchingUpCallStreamUseCase()
                .filter { callId -> callId == updateCall.value?.id }
                .catch { }
                .collect { callId ->
                    getCall(callId)
                }
        }
    }

    /**
     * Fetches the call and on success runs updateCall and then syncCall. Failures are not reported
     * anywhere.
     */
    fun getCall(callId: String) {
        launch {
            executeApiResult({ getCallUseCase(callId) }) {
                onSuccess { call ->
                    updateCall(call)
                    syncCall(call)
                }
            }
        }
    }

    /**
     * Same fetch-and-sync path as getCall, used after a fare change succeeds.
     */
    private fun refreshCall(callId: String) {
        launch {
            executeApiResult({ getCallUseCase(callId) }) {
                onSuccess { call ->
                    updateCall(call)
                    syncCall(call)
                }
            }
        }
    }

    /**
     * Fetches the call on screen again. [resumeStage] is the status value (ConsignCall.Status.value)
     * the screen showed when it asked: a call that is still at that stage is only stored, one that
     * has moved on (or an unknown stage) is also synced, as getCall does.
     */
    internal fun fetchCallState(resumeStage: String?) {
        val callId = updateCall.value?.id ?: return
        launch {
            executeApiResult({ getCallUseCase(callId) }) {
                onSuccess { call ->
                    updateCall(call)
                    // Example: when the screen asked with the dispatching value and the call is
                    // still dispatching, it is only stored; a null resumeStage always syncs.
                    if (resumeStage == null || call.status.value != resumeStage) {
                        syncCall(call)
                    }
                }
            }
        }
    }

    private fun navigateHome() {
        navigationApi.home(false)
    }

    /**
     * A null argument means that field is not set by this screen. On success getCall reloads the
     * call, which also runs syncCall.
     */
    private fun updateCallDetails(
        originMemo: String? = null,
        originPhone: String? = null,
        destinationMemo: String? = null,
        destinationPhone: String? = null,
        carNumber: String? = null,
        comment: String? = null
    ) {
        val callId = updateCall.value?.id ?: return
        launch {
            executeApiResult({
                updateCallInfoUseCase(
                    callId,
                    originPhone,
                    originMemo,
                    destinationPhone,
                    destinationMemo,
                    carNumber,
                    comment
                )
            }) {
                onSuccess {
                    getCall(callId)
                }
            }
        }
    }

    fun selectPhoneMyNumber() {
        // Passes the number from PhoneNumberHelper into the same dialog flow as a typed number.
        updatePhoneNumber(PhoneNumberHelper.getPhoneNumber())
    }

    fun updateOtherPhoneNumber(number: String) {
        updatePhoneNumber(number)
    }

    fun updatePhoneNumber(number: String) {
        // With no contact dialog params yet, it falls back to the destination side (isOrigin
        // false) with no memo. The new number always replaces the phone.
        val originParam = showContactDialog.value ?: ContactDialogParams(isOrigin = false, memo = null, phone = number)
        updatePhoneDialog.value = ContactDialogParams(originParam.isOrigin, originParam.memo, number)
    }

    fun showContact(showContactDialog: ContactDialogParams) {
        this.showContactDialog.value = showContactDialog
    }

    /**
     * The first matching branch wins: failure, then up-call alarm, then the alarm delay, then auto
     * retry, then 5,000 ms, then a retry count, then the default title.
     */
    internal fun updateSubtitle(call: ConsignCall) {
        val title: String
        val subTitle: CharSequence
        when {
            call.status == ConsignCall.Status.DISPATCHING_FAILED -> {
                title = getString(StringIds.consign_dispatching_fail_default_title)
                subTitle = getString(StringIds.consign_dispatching_fail_default_subtitle)
            }

            call.gotUpCallAlarm() -> {
                title = getString(StringIds.consign_dispatching_first_upcall_title)
                subTitle = StringIds.consign_dispatching_first_upcall_subtitle.format(context,
                    "time" to formatElapsedTime(call)
                )
            }

            // A creation time ahead of the device clock counts as 0 ms elapsed.
            maxOf(System.currentTimeMillis() - call.createdAt.time, 0L) >= dispatchingAlarmDelay() -> {
                title = getString(StringIds.consign_dispatching_title_upcall)
                subTitle = getString(StringIds.consign_dispatching_subtitle_upcall)
            }

            call.isAutoRetry -> {
                title = getString(StringIds.consign_dispatching_title_auto_retry)
                subTitle = getString(StringIds.consign_dispatching_default_subtitle)
            }

            // Example: a first request 6,000 ms old outside debug builds, with no alarm and no
            // auto retry, gets the after-retry title here.
            maxOf(System.currentTimeMillis() - call.createdAt.time, 0L) >= TITLE_FIND_DRIVER_CHANGE_TIME -> {
                title = getString(StringIds.consign_dispatching_title_after_retry)
                subTitle = getString(StringIds.consign_dispatching_default_subtitle)
            }

            call.retryCount != 0 -> {
                title = getString(StringIds.consign_dispatching_title_after_retry)
                subTitle = getString(StringIds.consign_dispatching_default_subtitle)
            }

            else -> {
                title = getString(StringIds.consign_dispatching_default_title)
                subTitle = getString(StringIds.consign_dispatching_default_subtitle)
            }
        }
        composeState.value = composeState.value?.copy(
            title = title, subTitle = subTitle
        )
    }

    /**
     * Copies the editable fields from the property into the state. A missing property clears them
     * to null. The gear text is manual only when manualGear is true and automatic otherwise.
     */
    private fun updateComposeProperty(property: ConsignCallProperty?) {
        composeState.value = composeState.value?.let { composeState ->
            val originPropertyInfo = property?.origin
            val destinationPropertyInfo = property?.destination
            val carPropertyInfo = property?.car
            val transmission = if (carPropertyInfo?.manualGear == true) StringIds.consign_manual_transmission else StringIds.consign_auto_transmission
            val commentPropertyInfo = property?.comment
            composeState.copy(
                originMemo = originPropertyInfo?.additionalInfo,
                originPhone = originPropertyInfo?.phoneNumber,
                destinationMemo = destinationPropertyInfo?.additionalInfo,
                destinationPhone = destinationPropertyInfo?.phoneNumber,
                carNumber = carPropertyInfo?.carNumber,
                carGear = getString(transmission),
                request = commentPropertyInfo
            )
        }
    }

    private fun applyCallStatus(call: ConsignCall) {
        // Only the two dispatching states stay on this screen. Any other status hands the call to
        // the navigator and closes the screen through finishView.
        when (call.status) {
            ConsignCall.Status.DISPATCHING_FAILED -> {
                composeState.value = composeState.value?.copy(dispatchingState = DispatchingState.DISPATCHING_FAILED)
            }
            ConsignCall.Status.DISPATCHING -> {
                // Auto-retry calls that are dispatching show the RETRY_DISPATCH state instead of
                // the plain dispatching one.
                if (call.isAutoRetry) {
                    composeState.value = composeState.value?.copy(dispatchingState = DispatchingState.RETRY_DISPATCH)
                } else {
                    composeState.value = composeState.value?.copy(dispatchingState = DispatchingState.DISPATCHING)
                }
            }
            else -> {
                navigator.navigate(call)
                finishView.value = Unit
            }
        }
    }

    // ── 取消呼叫 ──

    class CancelCallResultHandler(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        /**
         * Routes a cancel result: success goes to CancelCallSuccessAction and failure to
         * CancelCallFailureAction, each built for the same call id.
         */
        operator fun invoke(builder: ApiResultBuilder<CancelCallDto>) {
            builder.onSuccess {
                CancelCallSuccessAction(viewModel, id)(it)
            }
            builder.onFailure {
                CancelCallFailureAction(viewModel, id)(it)
            }
        }
    }

    /**
     * 取消呼叫的 API 呼叫。
     */
    class CancelCallLoader(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        /**
         * Calls cancelCallUseCase with the id and null for both other arguments.
         */
        suspend operator fun invoke(): CancelCallDto =
            viewModel.cancelCallUseCase(id, null, null)
    }

    /**
     * 取消呼叫成功後的狀態更新動作。
     */
    class CancelCallSuccessAction(private val viewModel: DispatchingCallViewModel, private val id: String) {
        suspend operator fun invoke(dto: CancelCallDto) {
            // Sends the cancelled id to goToConsignHome, just as cancelCall does on success.
            viewModel.goToConsignHome.value = id
        }
    }

    /**
     * 取消呼叫失敗後的狀態更新動作。
     */
    class CancelCallFailureAction(private val viewModel: DispatchingCallViewModel, private val id: String) {
        suspend operator fun invoke(error: Throwable) {
            // On failure it reloads the call through getCall, so the screen follows the server
            // state.
            viewModel.getCall(id)
        }
    }

    // ── 取得呼叫狀態 ──

    /**
     * 取得呼叫的 API 呼叫。
     */
    class ConsignCallLoader(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        /**
         * Loads the call with the given id through getCallUseCase.
         */
        suspend operator fun invoke(): ConsignCall =
            viewModel.getCallUseCase(id)
    }

    /**
     * 取得呼叫成功後的狀態更新動作。
     */
    class ConsignCallSuccessAction(private val viewModel: DispatchingCallViewModel) {
        suspend operator fun invoke(call: ConsignCall) {
            // Sets the value directly and so skips updateCall's equality check, compose field
            // updates and banner logic. Only the status handling runs.
            viewModel.updateCall.value = call
            viewModel.applyCallStatus(call)
        }
    }

    /**
     * Attaches ConsignCallSuccessAction to success. Failures are left unhandled.
     */
    class ConsignCallResultHandler(private val viewModel: DispatchingCallViewModel) {
        operator fun invoke(builder: ApiResultBuilder<ConsignCall>) {
            builder.onSuccess {
                ConsignCallSuccessAction(viewModel)(it)
            }
        }
    }

    // ── 更新狀態 ──

    /**
     * 更新呼叫狀態的 API 呼叫。
     */
    class ConsignCallRefetchLoader(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        /**
         * Loads the call with the given id through getCallUseCase.
         */
        suspend operator fun invoke(): ConsignCall =
            viewModel.getCallUseCase(id)
    }

    /**
     * 更新呼叫狀態成功後的動作；金額更新中則略過。
     */
    class ConsignCallUpdateAction(private val viewModel: DispatchingCallViewModel) {
        suspend operator fun invoke(call: ConsignCall) {
            // Updates that arrive during a fare change are dropped, so they do not replace the
            // call while a new one is expected.
            if (viewModel.fareUpdating) return
            viewModel.updateCall(call)
        }
    }

    /**
     * Attaches ConsignCallUpdateAction to success. Failures are left unhandled.
     */
    class ConsignCallUpdateHandler (private val viewModel: DispatchingCallViewModel) {
        operator fun invoke(builder: ApiResultBuilder<ConsignCall>) {
            builder.onSuccess {
                ConsignCallUpdateAction(viewModel)(it)
            }
        }
    }

    // ── 取得預估行程 ──

    /**
     * 取得預估行程的 API 呼叫。
     */
    class ConsignServiceItemLoader(
        private val viewModel: DispatchingCallViewModel,
        private val call: ConsignCall
    ) {
        /**
         * Loads the estimated route items for the call's id.
         */
        suspend operator fun invoke(): ConsignServiceItem =
            viewModel.getCallEstimatedRouteUseCase(call.id)
    }

    // ── 更新呼叫 ──

    /**
     * 等待至 5 秒後更新字幕。
     */
    class ConsignCallDelayedUpdate(
        private val elapsed: Long,
        private val viewModel: DispatchingCallViewModel,
        private val call: ConsignCall
    ) {
        /**
         * Example: with elapsed 2,000 ms it waits 3,000 ms and then computes the subtitle again.
         * The 5,000 ms value matches TITLE_FIND_DRIVER_CHANGE_TIME.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            delay(5000L - elapsed)
            viewModel.updateSubtitle(call)
        }
    }

    /**
     * Retries the call with a given fare and request id. It uses retryCallUseCase for a failed
     * dispatch and cancelAndRetryCallUseCase otherwise. On success it swaps the call id in prefs
     * and activeCallApi, shows the toast, reloads estimates and puts the retry panel params in
     * place.
     */
    private inner class RetryCallFlow(
        private val call: ConsignCall,
        private val fare: Int,
        private val requestId: String,
        private val retryType: ConsignCall.RetryType?,
        private val fareInfo: FareInfo?
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            executeApiResult({
                val status = call.status
                val bizGroupId = call.bizGroupId
                val useCode = call.bizGroupInfo?.useCode
                val quoteUuid = retryEstimation?.quoteUuid
                val kind = retryType?.let { it.getRetryCallKind(call) }
                // The service and vertical item ids come from the fare-type estimate for the call,
                // and both are null when none matches.
                val estimation = estimations.getFareTypeEstimation(call, null)
                val serviceItemId = estimation?.serviceItemId
                val verticalItemId = estimations.getFareTypeEstimation(call, null)?.verticalItemId
                val aiFare = fareInfo?.aiFare?.fare
                // The status of the call passed in picks the request: a failed dispatch uses the
                // retry request, and any other status uses cancel-and-retry with the same
                // arguments.
                if (status == ConsignCall.Status.DISPATCHING_FAILED) {
                    retryCallUseCase.invoke(
                        call.id,
                        fare,
                        bizGroupId,
                        requestId,
                        useCode,
                        quoteUuid,
                        kind,
                        serviceItemId,
                        verticalItemId,
                        aiFare
                    )
                } else {
                    cancelAndRetryCallUseCase.invoke(
                        call.id,
                        fare,
                        bizGroupId,
                        requestId,
                        useCode,
                        quoteUuid,
                        kind,
                        serviceItemId,
                        verticalItemId,
                        aiFare
                    )
                }
            }, {
                onSuccess { newCall ->
                    fareUpdating = false
                    updateCall(newCall)
                    // The old id is removed and the new id stored, so prefs track the call the
                    // server now dispatches. activeCallApi is then told that the old call is
                    // complete.
                    ConsignPrefs.removeActiveCall(call.id)
                    ConsignPrefs.putActiveCallId(newCall.id)
                    activeCallApi.complete(call.id)
                    // The toast is set on the main dispatcher, because LiveData value assignment
                    // must happen on the main thread.
                    scope.launch(Dispatchers.Main) {
                        toastString.value = retryFareMessage(fare).toString()
                    }
                    // The panel params are rebuilt only after the estimates for the new call
                    // finish loading. showUpCallGuide then sets showRetryState false, so the panel
                    // params are stored but the panel itself is not opened yet.
                    fetchUpdateThen(newCall) {
                        val s = composeState.value
                        composeState.value = if (s == null) null else s.copy(
                            showRetryFragment = RetryFragmentParams(
                                newCall,
                                retryEstimation,
                                calculateRetryFare(newCall),
                                retryEstimation?.quoteUuid
                            )
                        )
                        showUpCallGuide()
                    }
                }
                // A failure only clears the flag so that later fare requests and syncs can run
                // again.
                onFailure { fareUpdating = false }
                // Gateway errors are also sent to handleCallApiBadRequest so that the screen can
                // react to them.
                onGatewayException { e ->
                    handleCallApiBadRequest.value = e; true
                }
            })
        }
    }

    /**
     * Forwards its seven strings to updateCallInfoUseCase in the order they are declared and
     * returns whatever that call returns.
     */
    private inner class FetchConsignCallCoroutine(
        private val callId: String,
        private val originName: String,
        private val destinationName: String,
        private val destinationMemo: String,
        private val destinationPhone: String,
        private val carNumber: String,
        private val carGear: String
    ) {
        suspend operator fun invoke() =
            updateCallInfoUseCase.invoke(
                callId,
                originName,
                destinationName,
                destinationMemo,
                destinationPhone,
                carNumber,
                carGear
            )
    }
}
