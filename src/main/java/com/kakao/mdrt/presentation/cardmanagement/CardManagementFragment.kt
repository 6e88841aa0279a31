/*
 * Hosts the card-management Compose screen and turns the view model's asynchronous results into
 * dialogs, toasts and analytics events. Each async state property is observed separately: a
 * success picks the next dialog through setDialog, and a failure goes to handleException. A
 * registration flow elsewhere reports back through a fragment result, which refreshes the card
 * list and opens a follow-up dialog. The view model is the only shared state, and every dialog is
 * chosen through its setDialog call.
 */
package com.kakao.mdrt.presentation.cardmanagement

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.setFragmentResultListener
import app.jalleto.api.ErrorCode
import app.jalleto.api.isGatewayException
import app.booking8.RegisteredCard
import app.booking8.toCardRegistrationTypeForTiara
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.t.library.core.util.exception.GatewayException
import app.renbeza.createRenbezaComposeView
import app.booking7.Destination
import org.koin.android.ext.android.inject
import app.resources8.StringIds
import app.ui.util.toast
import app.cardmanagement.CardManagementViewModel

class CardManagementFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(path: Destination.CardManagement) = CardManagementFragment().apply {
            // The destination is stored as Mavericks arguments so that the fragment-scoped view
            // model can build its initial state from it.
            arguments = path.asMavericksArgs()
        }
    }

    private val viewModel: CardManagementViewModel by fragmentViewModel()
    private val tracker: AnalyticsAdapter by inject()

    /**
     * The UI is entirely Compose. The back callback pops this fragment, and the tracker is passed
     * down so the screen can log its own events.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createRenbezaComposeView {
        CardManagementScreen(
            tracker = tracker,
            onClickBack = { popBackStack() },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onEach(CardManagementState::isLoading, action = ::handleLoading)
        // For the card list, only failures are handled here. Successful results get no callback in
        // this fragment.
        viewModel.onAsync(
            CardManagementState::cardList,
            uniqueOnly(),
            onFail = ::handleException,
        )
        // uniqueOnly stops the same result from being delivered again when observation restarts,
        // so the dialog is not reopened after, for example, a configuration change. The result is
        // destructured into the card and its detail.
        viewModel.onAsync(
            CardManagementState::cardNumAllView,
            uniqueOnly(),
            onFail = ::handleException,
        ) { (card, cardDetail) ->
            tracker.logTiara(AnalyticsEvent.Action("광역콜버스_교통카드관리_카드번호전체보기"))
            viewModel.setDialog(CardManagementState2.CardNumAllView(card, cardDetail))
        }
        viewModel.onAsync(
            CardManagementState::beforeRegisterCard,
            uniqueOnly(),
            onFail = ::handleException,
        ) { upcomingBoardings ->
            if (upcomingBoardings.shouldBoardWithinNMinutes) {
                tracker.logTiara(
                    AnalyticsEvent.Action(
                        "광역콜버스_교통카드관리_반영불가얼럿",
                        parameters = mapOf("type" to "register"),
                    ),
                )
                viewModel.setDialog(
                    CardManagementState2.UpcomingBoardingTimeAlert(
                        upcomingBoardings.maxMinutesToChangeBeforeBoarding,
                        CardManagementAction.Registration,
                    ),
                )
            } else {
                viewModel.setDialog(CardManagementState2.CardAdd)
            }
        }
        viewModel.onAsync(
            CardManagementState::beforeDeleteCard,
            uniqueOnly(),
            onFail = ::handleException,
        ) { (card, upcomingBoardings) ->
            if (upcomingBoardings.shouldBoardWithinNMinutes) {
                tracker.logTiara(
                    AnalyticsEvent.Action(
                        "광역콜버스_교통카드관리_반영불가얼럿",
                        parameters = mapOf("type" to "delete"),
                    ),
                )
                viewModel.setDialog(
                    CardManagementState2.UpcomingBoardingTimeAlert(
                        upcomingBoardings.maxMinutesToChangeBeforeBoarding,
                        CardManagementAction.Deletion(card),
                    ),
                )
            } else {
                viewModel.setDialog(CardManagementState2.CardDelete(card))
            }
        }
        viewModel.onAsync(
            CardManagementState::deleteCard,
            uniqueOnly(),
            onFail = ::handleException,
        ) {
            // After a successful deletion, the toast confirms it and the list is fetched again so
            // the removed card disappears.
            tracker.logTiara(
                AnalyticsEvent.Action(
                    "광역콜버스_교통카드관리_삭제",
                    parameters = mapOf("type" to "delete"),
                ),
            )
            requireContext().toast(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_complete)
            viewModel.fetchCardList()
        }

        // The list is refetched on every result, even when the bundle carries no card. The request
        // key must match the one used by the screen that sends the result.
        setFragmentResultListener("REQ_KEY_CARD_REGISTERED") { _, bundle ->
            viewModel.fetchCardList()

            val card = BundleCompat.getParcelable(bundle, "KEY_CARD_REGISTERED", RegisteredCard::class.java)
            card?.let {
                tracker.logTiara(
                    AnalyticsEvent.Action(
                        "광역콜버스_교통카드등록_다이얼로그",
                        parameters = mapOf(
                            "type" to it.toCardRegistrationTypeForTiara(),
                            "name" to it.name,
                        ),
                    ),
                )
                // A valid card opens the completion dialog. An invalid one opens the card-number
                // check dialog instead.
                when (it.isValid) {
                    true -> viewModel.setDialog(CardManagementState2.CardRegisterComplete(it))
                    false -> viewModel.setDialog(CardManagementState2.CardNumberChecking(it))
                }
            }
        }
    }

    // A required card can't be deleted: show an alert instead of the generic error handling.
    private fun handleException(error: Throwable) {
        when (error) {
            is GatewayException -> {
                // Both CARD_NOT_FOUND and REQUIRED_CARD are logged as "notdeletable". Only
                // REQUIRED_CARD opens the alert, so CARD_NOT_FOUND still falls through to
                // handleError.
                if (error.isGatewayException(ErrorCode.CARD_NOT_FOUND, ErrorCode.REQUIRED_CARD)) tracker.logTiara(
                    AnalyticsEvent.Action(
                        "광역콜버스_교통카드관리_삭제",
                        parameters = mapOf("type" to "notdeletable"),
                    ),
                )
                if (error.isGatewayException(ErrorCode.REQUIRED_CARD)) {
                    viewModel.setDialog(CardManagementState2.CannotDeleteCardAlert)
                } else {
                    handleError(error)
                }
            }

            else -> handleError(error)
        }
    }
}
