/*
 * Drives a driver rating screen on Mavericks. It loads the call if the state lacks one, then the
 * driver's rating attributes and the payment methods, and it submits the rating. When the state
 * already holds a call, construction starts both loads at once. Otherwise getCall fetches the
 * call, waits for that state update, and then runs both loads. sendRating either shows a tip
 * dialog or submits, using the mutable isEnableTip and sendRatingValue flags kept across calls.
 * sendRating5Value submits with no analytics or exit callback.
 */
package app.taxi.rating

import analytics2.AnalyticsEvent
import app.call.GetCallQueries
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.presentation.rating.RatingState
import app.di24.TaxiKoinHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.paymentmethod.repository.PaymentService
import taxi.ratings.RatingPoint
import taxi.ratings.toDriverRatingAttributes
import app.retry.TaxiCallRepository
import app.taxi.tiara.addNewTiaraEvent
import taxi.usecase.GetDriverRatingAttributesUseCase

class RatingViewModel(
    private val initialState: RatingState,
    private val getCallUseCase: GetCallQueries,
    private val paymentMethodRepository: PaymentService,
    private val getDriverRatingAttributesUseCase: GetDriverRatingAttributesUseCase,
) : MavericksViewModel<RatingState>(initialState) {
    init {
        // With an initCall, the business flag comes from that call. Without one,
        // getCall(initCallId) does both loads after its fetch.
        initialState.initCall?.let {
            loadDriverRatingAttributes()
            loadPaymentProviders(it.isBizCall())
        } ?: getCall(initialState.initCallId)
    }

    private fun loadPaymentProviders(isBizCall: Boolean) {
        // Business calls ask for the fixed provider list from TaxiPlugin, and other calls use the
        // method types the plugin instance permits.
        val targets = if (isBizCall) {
            TaxiPlugin.TAXI_BIZ_PAYMENT_PROVIDERS
        } else {
            TaxiPlugin.instance.getPermittedPaymentMethodTypes()
        }

        suspend {
            paymentMethodRepository.getPaymentProviders("TAXI", targets)
        }.execute {
            when (it) {
                is Success -> {
                    // Every provider's methods are flattened into one card list. Loading and
                    // failure states leave the state unchanged.
                    copy(cardList = it().providers.flatMap { it.value.methods })
                }

                else -> copy()
            }
        }
    }

    private fun loadDriverRatingAttributes() {
        suspend {
            // The initial call's id takes precedence over the loaded call's id
            val callId = awaitState().run {
                initCall?.id ?: taxiCall()?.id ?: ""
            }
            // No attributes for the call counts as a failed load.
            requireNotNull(getDriverRatingAttributesUseCase(callId))
        }.execute {
            when (it) {
                is Success -> {
                    val driverRatingAttributes = it().toDriverRatingAttributes()
                    // The flag is set inside the reducer as a side effect. sendRating and
                    // submitRating read it later.
                    isEnableTip = driverRatingAttributes.isEnableTip
                    // Items are split by exposure level into five lists. Level 1 and below go to
                    // list 1, and level 5 and above go to list 5. For example, a level 0 item
                    // lands with the level 1 items, and a level 7 item lands with the level 5
                    // items.
                    copy(
                        driverRating = driverRatingAttributes,
                        ratingPoint1List = driverRatingAttributes.ratingItems
                            .filter { ratingItem -> ratingItem.exposingRatingLevel <= 1 }
                            .map { it.toRatingPointItem() },
                        ratingPoint2List = driverRatingAttributes.ratingItems
                            .filter { ratingItem -> ratingItem.exposingRatingLevel == 2 }
                            .map { it.toRatingPointItem() },
                        ratingPoint3List = driverRatingAttributes.ratingItems
                            .filter { ratingItem -> ratingItem.exposingRatingLevel == 3 }
                            .map { it.toRatingPointItem() },
                        ratingPoint4List = driverRatingAttributes.ratingItems
                            .filter { ratingItem -> ratingItem.exposingRatingLevel == 4 }
                            .map { it.toRatingPointItem() },
                        ratingPoint5List = driverRatingAttributes.ratingItems
                            .filter { ratingItem -> ratingItem.exposingRatingLevel >= 5 }
                            .map { it.toRatingPointItem() },
                    )
                }

                else -> copy()
            }
        }
    }


    fun getCall(callId: String) {
        viewModelScope.launch {
            suspend {
                // An unknown call counts as a failed load.
                requireNotNull(getCallUseCase.getCall(callId))
            }.execute {
                // The whole async value (loading, success or failure) is stored. join waits for
                // this execute job, so the loads below see its result.
                copy(taxiCall = it)
            }.join()
            loadDriverRatingAttributes()
            // If the fetch failed, taxiCall() is null and the non-business provider set is used.
            loadPaymentProviders(awaitState().taxiCall()?.isBizCall() ?: false)
        }
    }

    fun sendRating(
        callId: String,
        inputText: String,
        ratingValue: Int,
        isChecked: Boolean,
        ratingItemValue: List<RatingPoint>,
        screenName: String,
        sectionName: String,
        fromWhere: String?,
        exitListener: (isFinish: Boolean, enableTip: Boolean) -> Unit,
        showTipDialog: () -> Unit,
    ) {
        val ratingItems = StringBuilder()
        // Checked item types are joined with commas, and the trailing comma is then dropped. For
        // example, A and B give "A,B," and then "A,B". Each checked item also sends its own
        // analytics event.
        ratingItemValue.filter { it.checked }.forEach {
            ratingItems.append("${it.itemType},")
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenName}_평가항목",
                    customProps = mapOf(
                        "type" to it.itemType
                    ),
                    sectionName = sectionName
                )
            )
        }

        if (ratingItems.length - 1 > 0) {
            ratingItems.deleteCharAt(ratingItems.length - 1)
        }

        // A rating of 5 or more, with tips enabled and sendRatingValue false, shows the dialog and
        // sends nothing. This branch repeats on every call until sendRatingValue becomes true.
        if (ratingValue >= 5 && isEnableTip && !sendRatingValue) {
            showTipDialog()
        } else {
            submitRating(
                screenName, fromWhere, ratingValue, sectionName, this,
                callId, inputText, ratingItems, isChecked, exitListener
            )
        }
    }

    var isEnableTip = false

    var sendRatingValue = false

    /**
     * Callers pass screenName as enthusiasticRating, fromWhere as page, and isChecked as
     * finishCallBeforeDriving.
     */
    private fun submitRating(
        enthusiasticRating: String,
        page: String?,
        ratingValue: Int,
        section: String,
        viewModel: RatingViewModel,
        callId: String,
        comment: String,
        ratingItems: StringBuilder,
        finishCallBeforeDriving: Boolean,
        exitListener: (isFinish: Boolean, enableTip: Boolean) -> Unit,
    ) {
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${enthusiasticRating}_평가보내기",
                customProps = mapOf(
                    "name" to (page ?: ""),
                    "id" to ratingValue.toString()
                ),
                sectionName = section
            )
        )

        viewModelScope.launch {
            try {
                // The last two flags are true only when finishCallBeforeDriving is set and the
                // rating is exactly 1 or exactly 5, respectively.
                TaxiCallRepository.sendDriverRating(
                    callId,
                    ratingValue,
                    comment,
                    ratingItems.toString(),
                    finishCallBeforeDriving && ratingValue == 1,
                    finishCallBeforeDriving && ratingValue == 5,
                )
            } catch (e: CancellationException) {
                // Rethrowing cancellation ends the coroutine without calling exitListener when the
                // scope is cancelled.
                throw e
            } catch (e: Throwable) {
                // A failed send still closes the screen
            }
            // This runs after the send succeeds or fails, always with finish true and the current
            // tip flag.
            exitListener(true, viewModel.isEnableTip)
        }
        // The reset runs right after the launch, before the send finishes.
        viewModel.sendRatingValue = false
    }

    fun sendRating5Value(
        callId: String,
        inputText: String,
        ratingValue: Int,
        isChecked: Boolean,
        ratingItemValue: List<RatingPoint>,
        screenName: String,
        sectionName: String,
        fromWhere: String?,
    ) {
        val ratingItems = StringBuilder()
        ratingItemValue.filter { it.checked }.forEach {
            ratingItems.append("${it.itemType},")
        }
        if (ratingItems.length - 1 > 0) {
            ratingItems.deleteCharAt(ratingItems.length - 1)
        }

        // Every outcome reduces to an unchanged state, so the send's result is not stored.
        suspend {
            TaxiCallRepository.sendDriverRating(
                callId,
                ratingValue,
                inputText,
                ratingItems.toString(),
                isChecked && ratingValue == 1,
                isChecked && ratingValue == 5,
            )
        }.execute {
            when (it) {
                is Success -> copy()
                is Fail -> copy()
                else -> {
                    copy()
                }
            }
        }
    }


    companion object : MavericksViewModelFactory<RatingViewModel, RatingState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RatingState,
        ): RatingViewModel {
            // Koin resolves the three dependencies by type, in constructor order.
            val koin = TaxiKoinHolder.taxiKoinInstance.koin
            return RatingViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
