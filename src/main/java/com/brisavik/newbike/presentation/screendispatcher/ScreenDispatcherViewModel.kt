/*
 * Chooses the first screen to open from a deep link and publishes that choice as the view model's
 * async dispatch state. The `init` block reads the deep link once from the initial state and runs
 * a single suspend block under a seven-second timeout. It checks in a fixed order: an AlteLio link
 * first, then an in-use call that is riding or reserved, then the Home, Malfunction and
 * RecommendDevice links, then the pass service check, and last the pass links. Lookups that fail
 * fall back to null or false, which steers the choice toward home, while cancellation always
 * propagates. The result, or a timeout failure, is stored through `execute`.
 */
package com.brisavik.newbike.presentation.screendispatcher

import app.attribution.AttributionData
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetInUseCallIdUseCase
import app.usecase5.GetTripStatus
import app.usecase5.IsPassServiceEnableUseCase
import app.usecase5.PassSubscriptionFetcher
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * The four use cases are called only from the dispatch in `init` and from `resolveUserPassId`, so
 * the whole decision is made once, when the view model is created.
 */
class ScreenDispatcherViewModel(
    initState: ScreenDispatcherState,
    private val getInUseCallId: GetInUseCallIdUseCase,
    private val getTripStatus: GetTripStatus,
    private val isPassServiceEnable: IsPassServiceEnableUseCase,
    private val getPassSubscriptionInformation: PassSubscriptionFetcher
) : MavericksViewModel<ScreenDispatcherState>(initState) {

    /**
     * Mavericks uses this factory to build the view model with its restored or initial state, so
     * the dependencies must come from the Koin holder rather than from constructor injection.
     */
    companion object : MavericksViewModelFactory<ScreenDispatcherViewModel, ScreenDispatcherState> {
        override fun create(viewModelContext: ViewModelContext, state: ScreenDispatcherState): ScreenDispatcherViewModel {
            // Each `koin.get()` below resolves its type from the constructor parameter at the same
            // position, so reordering the parameters only changes which type each call looks up.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return ScreenDispatcherViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get()
            )
        }

        /**
         * 딥링크 dispatch 전체에 설정하는 타임아웃.
         */
        internal val timeoutMillis = TimeUnit.SECONDS.toMillis(7)
    }

    /**
     * `withState` reads the state once, so only the deep link present at creation is dispatched,
     * and later changes to `deepLink` do not start a new dispatch.
     */
    init {
        // dispatch 중 던져진 예외는 execute를 통해 dispatcherAsync의 실패 상태가 된다.
        withState { state ->
            val attributionData = state.deepLink
            // The lambda's value is a `DispatchAction`: every `return@withTimeout` and the final
            // `when` expression become the result of `withTimeout`, and that result is the value
            // this block returns.
            suspend {
                // 타임아웃 초과 시 [DeeplinkTimeoutException]을 던진다.
                try {
                    // The timeout is 7000 ms (7 seconds) and covers every lookup below together,
                    // not each call on its own.
                    withTimeout(timeoutMillis) {

                        // An AlteLio link is handled before any network lookup, so it opens its
                        // screen even when the user has a ride in progress.
                        if (attributionData is AttributionData.AlteLio) {
                            return@withTimeout DispatchAction.GoToAlteLioScreenAction(
                                attributionData.referrer,
                                attributionData.unique,
                                attributionData.tripId
                            )
                        }

                        // If the in-use call lookup fails, it counts as having no call, which
                        // skips both trip screens.
                        val callId = try {
                            getInUseCallId.invoke()
                        } catch (e: CancellationException) {
                            // Cancellation, including the `TimeoutCancellationException` thrown by
                            // `withTimeout`, is rethrown so the outer catch can still turn a
                            // timeout into a failure instead of it being swallowed as null here.
                            throw e
                        } catch (e: Throwable) {
                            null
                        }

                        // The trip status is fetched only when a call id exists; a missing call id
                        // or a failed status lookup both give null.
                        val tripStatus =
                            callId?.let {
                                try {
                                    getTripStatus.invoke(it)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    null
                                }
                            }

                        // An active ride takes priority over every deep link other than AlteLio.
                        // For example, a RecommendDevice link with a call whose status is RIDING
                        // opens the riding screen, and the link's location is dropped. The
                        // referrer and unique values are still passed on, or null when there is no
                        // deep link.
                        if (callId != null && tripStatus == Trip.Status.RIDING) {
                            return@withTimeout DispatchAction.GoToRidingScreenAction(
                                attributionData?.referrer,
                                attributionData?.unique,
                                callId
                            )
                        }

                        // A reserved trip is checked after a riding one, and any other trip status
                        // falls through to the link-based choices.
                        if (callId != null && tripStatus == Trip.Status.RESERVED) {
                            return@withTimeout DispatchAction.GoToReservationScreenAction(
                                attributionData?.referrer,
                                attributionData?.unique,
                                callId
                            )
                        }

                        // PASS 판단 로직보다 우선 처리해야 하는 변수들
                        when (attributionData) {
                            is AttributionData.Home -> {
                                // Home, Malfunction and RecommendDevice are resolved before the
                                // pass service check, so the pass service state does not change
                                // where they go.
                                return@withTimeout DispatchAction.GoToHomeScreenAction(
                                    attributionData.referrer,
                                    attributionData.unique
                                )
                            }

                            is AttributionData.Malfunction -> return@withTimeout DispatchAction.GoToMalfunction(
                                attributionData.referrer,
                                attributionData.unique,
                                attributionData.partner,
                                attributionData.deviceCode,
                                attributionData.tripId
                            )

                            is AttributionData.RecommendDevice -> return@withTimeout DispatchAction.GoToHomeScreenAction(
                                attributionData.referrer,
                                attributionData.unique,
                                centerLocation = Location(attributionData.lat, attributionData.lng),
                                partnerCode = attributionData.partnerCode,
                                deviceType = attributionData.deviceType
                            )

                            else -> {}
                        }

                        // Any Exception other than cancellation from the check is treated as the
                        // pass service being disabled, which leads to the frozen-map home screen.
                        val passServiceEnabled = try {
                            // The pass service is queried only for links that reach this point:
                            // pass links, or links of any other type, including a missing one.
                            isPassServiceEnable.invoke()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            false
                        }

                        // With the pass service disabled, every pass-related deep link lands on
                        // home, so the pass branches below are never reached.
                        if (!passServiceEnabled) {
                            return@withTimeout DispatchAction.GoToHomeScreenAction(
                                attributionData?.referrer,
                                attributionData?.unique
                            )
                        }

                        // Only reached with the pass service enabled. For example, a PurchasePass
                        // link with no call in use skips the trip checks and becomes
                        // GoToPurchasePassScreenAction carrying its passId. Any link type not
                        // listed here, or no link, ends on the plain home screen.
                        when (attributionData) {
                            is AttributionData.PassHome -> DispatchAction.GoToPassHomeScreenAction(
                                attributionData.referrer,
                                attributionData.unique
                            )

                            is AttributionData.PurchasePass -> DispatchAction.GoToPurchasePassScreenAction(
                                attributionData.referrer,
                                attributionData.unique,
                                attributionData.passId
                            )

                            is AttributionData.MyPass -> DispatchAction.GoToMyPassScreenAction(
                                attributionData.referrer,
                                attributionData.unique
                            )

                            is AttributionData.SubscriptionPass ->
                                resolveUserPassId { userPassId ->
                                    when (userPassId) {
                                        // Without a user pass id, each subscription link falls
                                        // back to the pass home screen instead of failing the
                                        // dispatch.
                                        null -> DispatchAction.GoToPassHomeScreenAction(
                                            attributionData.referrer,
                                            attributionData.unique,
                                        )
                                        else -> DispatchAction.GoToSubscriptionPass(
                                            attributionData.referrer,
                                            attributionData.unique,
                                            userPassId,
                                        )
                                    }
                                }

                            is AttributionData.SubscriptionManagement ->
                                resolveUserPassId { userPassId ->
                                    when (userPassId) {
                                        null -> DispatchAction.GoToPassHomeScreenAction(
                                            attributionData.referrer,
                                            attributionData.unique,
                                        )
                                        else -> DispatchAction.GoToSubscriptionManagement(
                                            attributionData.referrer,
                                            attributionData.unique,
                                            userPassId,
                                        )
                                    }
                                }

                            is AttributionData.SubscriptionPaymentChange ->
                                resolveUserPassId { userPassId ->
                                    when (userPassId) {
                                        null -> DispatchAction.GoToPassHomeScreenAction(
                                            attributionData.referrer,
                                            attributionData.unique,
                                        )
                                        else -> DispatchAction.GoToSubscriptionPaymentChange(
                                            attributionData.referrer,
                                            attributionData.unique,
                                            userPassId,
                                        )
                                    }
                                }

                            is AttributionData.SubscriptionRestart ->
                                resolveUserPassId { userPassId ->
                                    when (userPassId) {
                                        null -> DispatchAction.GoToPassHomeScreenAction(
                                            attributionData.referrer,
                                            attributionData.unique,
                                        )
                                        else -> DispatchAction.GoToSubscriptionRestart(
                                            attributionData.referrer,
                                            attributionData.unique,
                                            userPassId,
                                        )
                                    }
                                }

                            else -> DispatchAction.GoToHomeScreenAction(
                                attributionData?.referrer,
                                attributionData?.unique
                            )
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    // Only a timeout is converted; any other exception that escapes the block
                    // reaches `execute` unchanged and becomes the failure.
                    throw DeeplinkTimeoutException()
                }
            }.execute {
                // `execute` first stores Loading, then stores Success with the chosen action or
                // Fail with the thrown exception in `dispatcherAsync`.
                copy(dispatcherAsync = it)
            }
        }
    }

    /**
     * 구독 API를 호출해 userPassId를 가져오고, 콜백을 실행한다.
     * 조회에 실패하면 콜백에 null을 전달한다.
     */
    private suspend fun resolveUserPassId(
        action: (userPassId: String?) -> DispatchAction
    ): DispatchAction {
        // The subscription lookup runs inside the caller's timeout, so its time counts against the
        // shared 7-second limit.
        val userPassId = try {
            getPassSubscriptionInformation.invoke().userPassId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // The callback runs outside the try block, so an exception it throws is not turned into a
        // null id.
        return action(userPassId)
    }
}
