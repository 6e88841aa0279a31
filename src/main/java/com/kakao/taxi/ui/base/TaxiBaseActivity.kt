/*
 * Base activity for taxi screens that decides where to send the user from the list of ongoing
 * on-demand calls, fetched in a coroutine tied to the activity's lifecycle. Both use cases are
 * resolved lazily from the Koin scope, so neither is created until goToTaxiHome or
 * handleExtraRoute first runs. Each routing method sends the user to the single call's status
 * screen, to home with the calls list when there are several calls, or to its own fallback.
 * Lifecycle callbacks keep a resumed flag per instance and a count of started instances shared by
 * every subclass.
 */
package com.kakao.taxi.ui.base

import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.call.GetCallQueries
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import app.di24.KoinProvider
import org.koin.android.ext.android.getKoinScope
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import timber.log.Timber
import app.location8.goToCreateCallActivity
import app.location8.goToTaxiHomeActivity
import app.location8.showStatusActivity
import app.ongoingcall.OnGoingCallUseCase
import app.call.session.LocalUserPrefs

abstract class TaxiBaseActivity : BaseActivity(), KoinProvider {

    companion object {
        /**
         * Shared by all subclasses: onStart adds one and onStop subtracts one, so it equals the
         * number of instances between onStart and onStop.
         */
        var visibleActivityCount = AtomicInteger(0)
    }

    /**
     * The SYNCHRONIZED mode makes concurrent first accesses resolve the use case from the Koin
     * scope only once.
     */
    private val onDemandUseCaseLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<OnGoingCallUseCase>(OnGoingCallUseCase::class, null, null)
    }

    internal val onDemandUseCase: OnGoingCallUseCase by onDemandUseCaseLazy

    private val getCallUseCaseLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<GetCallQueries>(GetCallQueries::class, null, null)
    }
    private val getCallUseCase: GetCallQueries by getCallUseCaseLazy


    /**
     * True between onResume and onPause; it is false again after onPause.
     */
    private var resumed = false
    var currentCategory: String = ""


    /**
     * Routing, traced: two ongoing calls go to home with showCalls; one call whose lookup succeeds
     * opens its status screen; no calls, or one call whose lookup fails, goes to
     * goToTaxiHomeActivity when bizId is non-empty, otherwise to goToCreateCallActivity.
     * bizUseCode, isShowBizSelector and the QR data reach only the first fallback, and the two
     * category flags reach only the second.
     */
    fun goToTaxiHome(
        bizId: String = "",
        bizUseCode: String = "",
        isBlackCategory: Boolean = false,
        isPetTaxiCategory: Boolean = false,
        isOriginConfirm: Boolean = false,
        isShowBizSelector: Boolean = false,
        appointedReservationQRCodeData: AppointedReservationQRCodeData? = null,
    ) {
        Timber.w("goToTaxiHome from ${this::class.java.simpleName}")
        LocalUserPrefs.isSilentDriverPopup = false

        lifecycleScope.launch {
            // Any failure here counts as an empty list, so the user still reaches a fallback
            // screen. CancellationException is rethrown so that cancelling lifecycleScope stops
            // the coroutine instead of routing.
            val onDemandList = try {
                Result.success(onDemandUseCase.getOnDemandList().orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.getOrDefault(emptyList())

            if (onDemandList.isNotEmpty()) {
                val isOnlyOnDemand = onDemandList.size == 1
                if (isOnlyOnDemand) {
                    val mainOnDemand = onDemandList.first()
                    val callResult = try {
                        // The !! makes a null call throw NullPointerException, which the Throwable
                        // catch turns into a failure, so a missing call takes the fallback branch.
                        Result.success(getCallUseCase.getCall(mainOnDemand.id)!!)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }

                    if (callResult.isSuccess) {
                        this@TaxiBaseActivity.showStatusActivity(callResult.getOrThrow())
                    } else {
                        // Same fallback as the empty-list branch below, used when the single call
                        // cannot be loaded.
                        if (bizId.isNotEmpty()) {
                            this@TaxiBaseActivity.goToTaxiHomeActivity(
                                bizId,
                                bizUseCode,
                                isOriginConfirm,
                                isShowBizSelector = isShowBizSelector,
                                appointedReservationQRCodeData = appointedReservationQRCodeData,
                            )
                        } else {
                            this@TaxiBaseActivity.goToCreateCallActivity(
                                isBlackCategory = isBlackCategory,
                                isPetTaxiCategory = isPetTaxiCategory,
                                isOriginConfirm = isOriginConfirm,
                            )
                        }
                    }
                } else {
                    // With more than one ongoing call none is chosen; home shows all of them.
                    TaxiPlugin.navigationApi.home(showCalls = true)
                }
            } else {
                if (bizId.isNotEmpty()) {
                    this@TaxiBaseActivity.goToTaxiHomeActivity(
                        bizId,
                        bizUseCode,
                        isOriginConfirm,
                        isShowBizSelector = isShowBizSelector,
                        appointedReservationQRCodeData = appointedReservationQRCodeData,
                    )
                } else {
                    this@TaxiBaseActivity.goToCreateCallActivity(
                        isBlackCategory = isBlackCategory,
                        isPetTaxiCategory = isPetTaxiCategory,
                        isOriginConfirm = isOriginConfirm,
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop; every start must be matched by a stop to keep the shared count
        // right.
        visibleActivityCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        visibleActivityCount.decrementAndGet()
    }

    /**
     * Consumes the deep-link route extra and opens the status screen of the single ongoing call, if any.
     */
    protected fun handleExtraRoute() {
        // Without the extra there is nothing to route, and no coroutine is started.
        if (!intent.hasExtra("extra_route")) {
            return
        }
        val deepLinkData =
            intent.getSerializableExtra("extra_route") as? TaxiDeepLinkHandler.DeepLinkData ?: return
        // Case-insensitive match; a null demandType is not a reservation. Reservation and pet
        // links return early with the extra left on the intent.
        val isReservationDeepLink = deepLinkData.demandType?.lowercase() ==
                "RESERVATION".lowercase()
        val isFromPet = deepLinkData.isFromPet
        if (isReservationDeepLink || isFromPet) {
            return
        }
        lifecycleScope.launch {
            val onDemandList = try {
                Result.success(onDemandUseCase.getOnDemandList().orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.getOrDefault(emptyList())

            // No ongoing call: the extra stays on the intent and nothing opens.
            if (onDemandList.isEmpty()) {
                return@launch
            }
            val isOnlyOnDemand = onDemandList.size == 1
            if (isOnlyOnDemand) {
                val mainOnDemand = onDemandList.first()
                val callResult = try {
                    // A null call or a failed lookup becomes a failure, and then nothing is
                    // opened.
                    Result.success(getCallUseCase.getCall(mainOnDemand.id)!!)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                if (callResult.isSuccess) {
                    // The extra is removed only when a screen is opened, so a failed lookup leaves
                    // it for a later call of this method.
                    intent.removeExtra("extra_route")
                    this@TaxiBaseActivity.showStatusActivity(callResult.getOrThrow())
                }
            } else {
                // With several calls the extra is always consumed before going to home.
                intent.removeExtra("extra_route")
                TaxiPlugin.navigationApi.home(showCalls = true)
            }
        }
    }
}
