/*
 * Drives a card registration screen with Mavericks state. On creation it starts three loads: card
 * companies for the state's type, secure keypad info and agreements, each stored as an Async
 * result in CardRegistrationState. The UI reports the chosen company and the secure fields through
 * the setters, and a subscription then recomputes isRegisterAvailable. registerCard needs both a
 * selected card and keypad info before it sends anything.
 */
package app.card2

import app.booking7.Destination
import app.composable.SecureField
import app.map.util.mavericksViewModel
import app.ui.util.isTouchExplorationEnabled
import app.usecase7.AgreementUseCase
import app.usecase7.CardFormatValidator
import app.usecase7.CompanyListUseCase
import app.usecase7.KeypadUseCase
import app.usecase7.RegisterReservationUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.booking8.CardCompany
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.card.CardRegistrationState

class CardRegistrationViewModel(
    initialState: CardRegistrationState,
    private val getCardCompanyList: CompanyListUseCase,
    private val getSecureKeypadInfo: KeypadUseCase,
    private val getCardRegisterAgreements: AgreementUseCase,
    private val registerCard: RegisterReservationUseCase,
    private val isCardNumDigitsValid: CardFormatValidator,
) : MavericksViewModel<CardRegistrationState>(initialState) {
    init {
        loadCardCompanies()
        fetchSecureKeypadInfo()
        loadAgreements()

        // Registration is possible once a card company is chosen and the entered digits are valid
        onEach(
            CardRegistrationState::card,
            CardRegistrationState::secureFields
        ) { card, secureFields ->
            setState {
                copy(isRegisterAvailable = card != null && isCardNumDigitsValid(secureFields))
            }
        }
    }

    private fun loadCardCompanies() {
        withState {
            // The type is read from the state snapshot at call time, and execute writes Loading
            // and then Success or Fail into cardList.
            suspend { getCardCompanyList(it.type.value) }.execute { copy(cardList = it) }
        }
    }

    private fun loadAgreements() {
        suspend { getCardRegisterAgreements() }.execute { copy(agreements = it) }
    }

    fun registerCard() {
        withState {
            // If no company is selected yet, registration silently does nothing.
            val cardId = it.card?.id ?: return@withState
            // Invoking the Async returns null while no keypad value is held, so a tap during
            // loading or after a failure sends no request.
            val keypad = it.secureKeypadInfo()?.keypad ?: return@withState
            suspend {
                registerCard(
                    cardId,
                    keypad.sessionKey,
                    keypad.publicKey,
                    it.secureFields
                )
            }.execute { copy(registeredCard = it) }
        }
    }

    /**
     * This is public so the keypad info can be fetched again after the first load in init.
     */
    fun fetchSecureKeypadInfo() {
        withState {
            // The accessibility flag is taken from state, where it was captured once when the
            // initial state was built.
            suspend { getSecureKeypadInfo(it.isTouchExplorationEnabled) }.execute {
                copy(secureKeypadInfo = it)
            }
        }
    }

    fun setCard(card: CardCompany) = setState { copy(card = card) }

    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }

    fun setSecureFields(secureFields: List<SecureField>) = setState { copy(secureFields = secureFields) }

    companion object : MavericksViewModelFactory<CardRegistrationViewModel, CardRegistrationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CardRegistrationState
        ): CardRegistrationViewModel =
            mavericksViewModel {
                // Each get() resolves one use case by its parameter type, in constructor order.
                CardRegistrationViewModel(
                    state, get(), get(), get(), get(), get()
                )
            }

        override fun initialState(viewModelContext: ViewModelContext): CardRegistrationState {
            // The navigation destination's arguments become part of the initial state.
            val args = viewModelContext.args<Destination.CardRegistration>()

            return CardRegistrationState(
                args = args,
                isTouchExplorationEnabled = viewModelContext.activity.isTouchExplorationEnabled()
            )
        }
    }
}
