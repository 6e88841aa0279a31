/*
 * Drives the screen for a reserved call that is waiting for dispatch. It turns the call's status
 * into a DispatchStatus, shows a title and subtitle or rotating tips, and after a configured wait
 * offers a fare-raising retry whose price comes from the call's estimated route. All UI state
 * lives in the immutable viewState, which every method replaces through update, while one-shot
 * navigation and dialogs go through viewAction. The fareInfo and reserving fields carry state
 * between the asynchronous route, update and fetch calls. init(tracker, call) must run first: it
 * stores the call and then runs applyCallStatus, setReserveStateTitle and scheduleRetry in that
 * order.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.telvelin.ReserveDetailTracker
import app.extension.checkAfterPenalty
import app.extension.getRetryAdditionalFare
import app.liveevent.OneShotLiveData
import app.location5.BuildInfo
import app.resources8.StringIds
import app.ui.ToastUtil
import app.ui.util.format
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.GetLastCallFromRootUseCase
import app.usecase2.UpdateReservationUseCase
import app.util.NotificationHelper
import app.wheel.ViewIds
import app.wheel.WheelArrayIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isEconomyCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.domain.model.api.isReserveRetry
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import com.kakao.wheel.vertical.plugin.WheelPlugin
import property.usecase.ReservationPropertyUseCase
import wheel.call.cache.CallPrefs
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class ReserveRetryViewModel(
	private val getCallUseCase: GetLastCallFromRootUseCase,
	private val getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
	private val getReservationPropertiesUseCase: ReservationPropertyUseCase,
	private val updateReservationUseCase: UpdateReservationUseCase,
	private val buildInfo: BuildInfo
) : BaseViewModel() {
	/**
	 * Collects the combined tip and dot flows; it is cancelled before each title refresh and on
	 * pause or destroy, so at most one rotation runs.
	 */
	private var tipJob: Job? = null
	/**
	 * The delayed retry offer, cancelled at the start of every scheduleRetry so only the latest
	 * schedule can fire.
	 */
	private var retryJob: Job? = null
	private var tipIterator: Iterator<Int>? = null
	private var tipTexts: Array<String>? = null
	/**
	 * The fare info last chosen by loadServiceItems; it stays null until a route load succeeds,
	 * and calcRetryFare and additionalFare read it.
	 */
	private var fareInfo: FareInfo? = null
	/**
	 * Set while an updateReservation request is in flight; it blocks duplicate submissions, the
	 * retry offer and call replacement in getCall.
	 */
	private var reserving = false
	private var tiaraUtil: ReserveDetailTracker? = null

	val viewState = MutableStateFlow(ViewState())
	val viewAction: MutableLiveData<ViewAction> = OneShotLiveData()

	/**
	 * A linked set keeps insertion order and rejects duplicates, so once filled it holds a random
	 * permutation of tip indices.
	 */
	private val tipOrder = linkedSetOf<Int>()


	/**
	 * For a premium call this passes fixedFare through, null included; for any other call, or when
	 * there is no call, a null fare becomes 0.
	 */
	val currentFareForPoint: Int?
		get() = when {
			viewState.value.call.let { it != null && it.isPremiumCall() } -> viewState.value.call?.fixedFare
			else -> fixedFareOrZero()
		}

	/**
	 * Properties load at construction, independent of any call, and the cancel menu reads them
	 * later.
	 */
	init {
		loadReservationProperties()
	}


	/**
	 * Status is applied first because the title and the retry scheduling both branch on
	 * reserveState.
	 */
	fun syncCall(call: WheelCall) {
		applyCallStatus(call)
		setReserveStateTitle()
		scheduleRetry()
	}

	/**
	 * Reads the call from viewState, not from a parameter, so the call must already be stored.
	 * When not dispatching, it clears the retry panel and schedules nothing.
	 */
	private fun scheduleRetry() {
		retryJob?.cancel()
		val call = viewState.value.call ?: return
		if (!isDispatching()) {
			viewState.update {
				it.copy(showRetryFragment = null)
			}
			return
		}
		val retryWaitMillis = getRetryWaitMillis()
		// Elapsed time counts from dispatchingAt once it differs from createdAt
		var elapsed = (System.currentTimeMillis() - call.createdAt.time).coerceAtLeast(0)
		if (call.dispatchingAt.time != call.createdAt.time) {
			elapsed = (System.currentTimeMillis() - call.dispatchingAt.time).coerceAtLeast(0)
		}
		val remaining = (retryWaitMillis - elapsed).toLong()
		// While still inside the wait, the panel shows at once with showUpCall false; a fresh
		// route load after remaining then turns on the up-call. Past the wait, the up-call is
		// offered right away.
		if (elapsed < retryWaitMillis) {
			loadServiceItems(call) {
				viewState.update {
					it.copy(
						showRetryFragment = CallFareState(
							call,
							fareInfo,
							calcRetryFare(call),
							fareInfo?.quoteUuid
						),
						showUpCall = false
					)
				}
			}
			retryJob = viewModelScope.launch {
				delay(remaining)
				loadServiceItems(call) {
					showReserveRetry()
				}
			}
		} else {
			loadServiceItems(call) {
				showReserveRetry()
			}
		}
	}

	private fun fixedFareOrZero(): Int = viewState.value.call?.fixedFare ?: 0

	/**
	 * On success it stores fareInfo and runs the callback unless the retry fare has already
	 * reached its ceiling. On either error branch the callback still runs, using whatever fareInfo
	 * was stored before.
	 */
	private fun loadServiceItems(
		call: WheelCall,
		onServiceItemsLoaded: () -> Unit,
	) {
		viewModelScope.launch {
			executeApiResult({ getCallEstimatedRouteUseCase(call.id) }) {
				onSuccess { item ->
					val calcFareInfo = item.serviceItems.run {
						val standardFare = firstOrNull { it.serviceType == ServiceType.STANDARD.value }?.fareInfo
						val premiumFare = firstOrNull { it.serviceType == ServiceType.PREMIUM.value }?.fareInfo
						val economyFare = firstOrNull { it.serviceType == ServiceType.ECONOMY.value }?.fareInfo
						// A premium or economy call uses its own fare only when the route returns
						// that type; otherwise it falls back to the standard fare, which may be
						// null.
						when {
							call.isPremiumCall() && premiumFare != null -> premiumFare
							call.isEconomyCall() && economyFare != null -> economyFare
							else -> standardFare
						}
					}
					fareInfo = calcFareInfo
					val currentFare = call.retryFare.currentFare
					// With no fare range, the ceiling is four times the current fare, so any
					// positive fare passes; a current fare of 0 gives a ceiling of 0 and hides the
					// panel.
					val maxFare = fareInfo?.fixedFareRange?.max ?: call.retryFare.currentFare * 4
					if (currentFare >= maxFare) {
						viewState.update {
							it.copy(
								showRetryFragment = null,
								showUpCall = false
							)
						}
						return@onSuccess
					}
					onServiceItemsLoaded.invoke()
				}
				onGatewayException { _ ->
					onServiceItemsLoaded.invoke()
					false
				}
				onNonGatewayException { _ ->
					onServiceItemsLoaded.invoke()
					false
				}
			}
		}
	}

	/**
	 * The raised fare is capped at the range maximum. Example: current 10000, additional 2000, max
	 * 11000 gives 11000; with no range it gives 12000.
	 */
	private fun calcRetryFare(call: WheelCall?): Int {
		val currentFare = call?.retryFare?.currentFare ?: 0
		val maxFare = fareInfo?.fixedFareRange?.max
		return if (maxFare != null && currentFare + additionalFare() > maxFare) {
			maxFare
		} else {
			currentFare + additionalFare()
		}
	}

	/**
	 * Any failure, such as an out-of-range index or an exhausted empty order, falls back to the
	 * first tip string.
	 */
	private fun nextRetryTip(): String {
		return try {
			tipTexts?.get(nextTipIndex())
				?: getString(StringIds.wheel_reserve_after_show_retry_tip_1)
		} catch (e: Exception) {
			getString(StringIds.wheel_reserve_after_show_retry_tip_1)
		}
	}

	/**
	 * Restarts from the same permutation once it is exhausted, so tips cycle in a fixed random
	 * order; with no iterator it returns 0.
	 */
	private fun nextTipIndex(): Int {
		if (tipIterator?.hasNext() == false) {
			tipIterator = tipOrder.iterator()
		}
		return tipIterator?.next() ?: 0
	}

	/**
	 * Whole hours by integer division pick a fixed display value. Example: 7200 s is 2 hours,
	 * giving minute "30"; 3599 s is 0 hours, giving "10"; 90000 s is 25 hours, giving hour "4".
	 */
	private fun formatRemainingTime(remainingTimeSec: Int): CharSequence {
		val context = WheelPlugin.applicationContext
		val hours = remainingTimeSec / 3600
		return when {
			hours >= 24 -> format(StringIds.base_format_hour, context, "hour" to "4")
			hours >= 12 -> format(StringIds.base_format_hour, context, "hour" to "3")
			hours >= 6 -> format(StringIds.base_format_hour, context, "hour" to "2")
			hours >= 4 -> format(StringIds.base_format_hour, context, "hour" to "1")
			hours >= 1 -> format(StringIds.base_format_minute, context, "minute" to "30")
			else -> format(StringIds.base_format_minute, context, "minute" to "10")
		}
	}

	private fun isDispatching(): Boolean =
		viewState.value.reserveState == DispatchStatus.DISPATCHING ||
			viewState.value.reserveState == DispatchStatus.RETRY_DISPATCH

	/**
	 * combine emits whenever either flow emits, so the title refreshes every 500 ms with the
	 * latest tip, and the tip itself changes every 5000 ms.
	 */
	private fun startTipRotation() {
		val tipsFlow = flow {
			while (true) {
				emit(nextRetryTip())
				delay(RETRY_TIP_CHANGE_INTERVAL_MS)
			}
		}
		val dotsFlow = flow {
			var index = 0
			while (true) {
				// The modulo is RETRY_DOT_MAX_COUNT + 1 = 4, so the suffix cycles "", ".", "..",
				// "...", then back to "".
				emit(".".repeat(index++ % (RETRY_DOT_MAX_COUNT + 1)))
				delay(RETRY_DOT_CHANGE_INTERVAL_MS)
			}
		}
		tipJob = tipsFlow.combine(dotsFlow) { tips, dots ->
			viewState.update {
				it.copy(retryTitleText = "$tips$dots")
			}
		}.launchIn(viewModelScope)
	}

	/**
	 * A dispatching call that is neither a retry nor a reservation, and any unlisted status,
	 * leaves reserveState unchanged.
	 */
	private fun applyCallStatus(call: WheelCall) {
		when (call.status) {
			WheelCall.Status.DISPATCHING -> if (call.isReserveRetry()) {
				viewState.update {
					it.copy(reserveState = DispatchStatus.RETRY_DISPATCH)
				}
			} else if (call.isReservation()) {
				viewState.update {
					it.copy(reserveState = DispatchStatus.DISPATCHING)
				}
			}

			WheelCall.Status.RESERVED -> {
				viewState.update {
					it.copy(reserveState = DispatchStatus.RESERVED)
				}
			}

			WheelCall.Status.USER_WAITING -> {
				viewState.update {
					it.copy(reserveState = DispatchStatus.USER_WAIT)
				}
			}

			else -> {}
		}
	}

	private fun additionalFare(): Int = getRetryAdditionalFare(fareInfo)

	/**
	 * The stored wait is scaled by 1 s in debug builds and by 60 s otherwise. Example: 3 becomes
	 * 180000 ms in release.
	 */
	private fun getRetryWaitMillis(): Int {
		val retryReserveWaitTime = CallPrefs.retryReserveWaitTime
		val interval = if (buildInfo.isDebug) 1000L else 60000L
		return (retryReserveWaitTime * interval).toInt()
	}

	private fun loadReservationProperties() {
		viewModelScope.launch {
			val result = try {
				Result.success(getReservationPropertiesUseCase())
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				Result.failure(e)
			}
			result
				.onSuccess { properties ->
					viewState.update {
						it.copy(reservationProperty = properties)
					}
				}
				.onFailure { error -> ToastUtil.toastThrowableDefaultMessage(error, false) }
		}
	}

	/**
	 * Shows the panel with the up-call on and isUpCallTime set, then logs the tracker event; it
	 * skips all of this when not dispatching, while reserving or with no call.
	 */
	private fun showReserveRetry() {
		if (!isDispatching()) return
		if (reserving) return
		val call = viewState.value.call ?: return
		viewState.update {
			it.copy(
				showRetryFragment = CallFareState(
					call,
					fareInfo,
					calcRetryFare(call),
					fareInfo?.quoteUuid
				),
				showUpCall = true,
				isUpCallTime = true
			)
		}
		tiaraUtil?.addShowReserveRetryEvent()
	}

	/**
	 * Only these three codes open the point error dialog; other gateway codes are silently
	 * dropped.
	 */
	private fun handleGatewayError(error: GatewayException) {
		when (error.code) {
			6002,
			6020,
			6021,
				-> viewAction.value = ViewAction.ShowTPointErrorDialog(error.code)
			else -> {}
		}
	}

	private fun navigateBack() {
		viewAction.value = ViewAction.NavigationClick
	}

	/**
	 * On success it stores the returned call and reschedules the retry from it. The toast shows
	 * the server's fixedFare, or the requested fare when that is null. Gateway errors go to
	 * handleGatewayError and all other errors to a toast.
	 */
	fun updateReservation(fare: Int, recommendFare: Int) {
		if (reserving) return
		reserving = true
		val call = viewState.value.call ?: return
		tiaraUtil?.addClickReserveRetryButtonEvent(fare, recommendFare)
		viewModelScope.launch {
			val result = try {
				Result.success(updateReservationUseCase(call.id, fare))
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				Result.failure(e)
			}
			result.onSuccess { wheelCall ->
				viewState.update {
					it.copy(
						call = wheelCall,
						showUpCall = false,
						isUpCallTime = false
					)
				}
				scheduleRetry()
				reserving = false
				viewAction.value = ViewAction.ShowToast(
					format(
						StringIds.wheel_reserve_upcall_success_toast,
						WheelPlugin.applicationContext,
						"fare" to (wheelCall.fixedFare ?: fare)
					).toString()
				)
			}.onFailure { error ->
				reserving = false
				if (error is GatewayException) {
					handleGatewayError(error)
				} else {
					ToastUtil.toastThrowableDefaultMessage(error, false)
				}
			}
		}
	}

	/**
	 * Fetches the latest call by id but discards it while a reservation update is running. Gateway
	 * failures stay silent, and the result is stored only, with no status or title re-sync.
	 */
	fun getCall(call: WheelCall) {
		viewModelScope.launch {
			val result = try {
				Result.success(getCallUseCase(call.id))
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				Result.failure(e)
			}
			result
				.onSuccess { wheelCall ->
					if (!reserving) {
						viewState.update {
							it.copy(call = wheelCall)
						}
					}
				}
				.onFailure { error ->
					if (error !is GatewayException) {
						ToastUtil.toastThrowableDefaultMessage(error, false)
					}
				}
		}
	}

	fun updateShowUpCall(show: Boolean) {
		viewState.update {
			it.copy(showUpCall = show)
		}
	}

	/**
	 * Tips rotate only while the up-call is shown in plain DISPATCHING. Every other case clears
	 * the tip text and sets fixed titles, with RESERVED and USER_WAIT sharing the completion text.
	 */
	fun setReserveStateTitle() {
		tipJob?.cancel()
		if (viewState.value.showUpCall && viewState.value.reserveState == DispatchStatus.DISPATCHING) {
			val tips: Array<String>? = WheelPlugin.applicationContext.resources
				.getStringArray(WheelArrayIds.wheel_reserve_after_show_retry_tips)
			tipTexts = tips
			if (tips == null) return
			tipOrder.clear()
			try {
				// Rejection sampling: for 3 tips the draws 2, 2, 0, 1 give the order {2, 0, 1}. An
				// empty array skips the loop and leaves an empty order.
				while (tipOrder.size < tips.size) {
					tipOrder.add(Random.nextInt(0, tips.size))
				}
				tipIterator = tipOrder.iterator()
			} catch (e: Exception) {
				tipOrder.clear()
				tipOrder.addAll(tips.indices.reversed())
				tipIterator = tipOrder.iterator()
			}
			startTipRotation()
		} else {
			viewState.update {
				it.copy(retryTitleText = null)
			}
			when (viewState.value.reserveState) {
				DispatchStatus.DISPATCHING -> {
					viewState.update {
						it.copy(
							titleText = getString(StringIds.wheel_reserve_dispatch),
							subtitleText = format(
								StringIds.wheel_reserve_dispatch_subtitle,
								WheelPlugin.applicationContext,
								"time" to formatRemainingTime(viewState.value.call?.remainingTime
								?: 0)
							).toString()
						)
					}
				}

				DispatchStatus.RETRY_DISPATCH -> {
					viewState.update {
						it.copy(
							titleText = getString(StringIds.wheel_reserve_retry_dispatch),
							subtitleText = getString(StringIds.wheel_reserve_retry_subtitle)
						)
					}
				}

				else -> {
					viewState.update {
						it.copy(
							titleText = getString(StringIds.wheel_reserve_dispatch_complete),
							subtitleText = getString(StringIds.wheel_reserve_dispatch_complete_subtitle)
						)
					}
				}
			}
		}
	}

	fun checkNotificationStatus() {
		if (!NotificationHelper.isAppNotificationOn(WheelPlugin.applicationContext)) {
			viewAction.value = ViewAction.NotificationDisabled
		}
	}

	/**
	 * Only the tip rotation stops here; a pending retryJob keeps its schedule.
	 */
	fun onPause() {
		tipJob?.cancel()
	}

	fun onDestroy() {
		tipJob?.cancel()
	}

	fun finishView() {
		viewAction.value = ViewAction.FinishView
	}

	/**
	 * An equal call is ignored, so no new state is emitted.
	 */
	fun updateCall(newCall: WheelCall) {
		if (newCall == viewState.value.call) return
		viewState.update {
			it.copy(call = newCall)
		}
	}

	/**
	 * updateCall must run before syncCall, because scheduleRetry reads the call from viewState.
	 */
	fun init(tiaraUtil: ReserveDetailTracker?, call: WheelCall) {
		this.tiaraUtil = tiaraUtil
		updateCall(call)
		checkNotificationStatus()
		syncCall(call)
	}

	fun onNavigationClick() {
		navigateBack()
	}

	/**
	 * The after-penalty dialog needs both the penalty check and the RESERVED state, otherwise the
	 * before-penalty dialog is shown; a call without scheduled_at gets neither.
	 */
	override fun onToolbarMenuItemClick(itemId: Int?) {
		when (itemId) {
			ViewIds.cancel_reserve -> {
				val call = viewState.value.call ?: return
				tiaraUtil?.addClickCancelReserveCall()
				call.scheduled_at?.let {
					if (it.checkAfterPenalty(
							viewState.value.reservationProperty
						) && viewState.value.reserveState == DispatchStatus.RESERVED
					) {
						viewAction.value =
							ViewAction.ShowReserveCancelAfterPenalty(call)
					} else {
						viewAction.value =
							ViewAction.ShowReserveCancelBeforePenalty(call)
					}
				}
			}
			else -> {}
		}
	}

	sealed class ViewAction {
		object FinishView : ViewAction()
		object NotificationDisabled : ViewAction()
		data class ShowReserveCancelBeforePenalty(val call: WheelCall) : ViewAction()
		data class ShowReserveCancelAfterPenalty(val call: WheelCall) : ViewAction()
		data class ShowToast(val message: CharSequence) : ViewAction()
		object NavigationClick : ViewAction()
		data class ShowTPointErrorDialog(val errorCode: Int) : ViewAction()
	}

	/**
	 * reserveState defaults to DISPATCHING until the first applyCallStatus, so the initial state
	 * counts as dispatching.
	 */
	data class ViewState(
		val call: WheelCall? = null,
		val titleText: String? = null,
		val retryTitleText: String? = null,
		val subtitleText: String? = null,
		val reserveState: DispatchStatus = DispatchStatus.DISPATCHING,
		val showRetryFragment: CallFareState? = null,
		val showUpCall: Boolean = false,
		val reservationProperty: ReservationProperty? = null,
		val isUpCallTime: Boolean = false,
	)

	companion object {
		/**
		 * The tip interval is a multiple of the dot interval, so every tip stays up for ten dot
		 * steps.
		 */
		private const val RETRY_TIP_CHANGE_INTERVAL_MS = 5000L
		private const val RETRY_DOT_CHANGE_INTERVAL_MS = 500L
		private const val RETRY_DOT_MAX_COUNT = 3
	}
}
