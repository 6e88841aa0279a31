/*
 * Drives the card-management screen through a Mavericks state store. Each action runs one use case
 * inside a suspend block, and execute writes its Async progress (loading, success or failure) into
 * a matching field of CardManagementState. The card list is fetched once when the view model is
 * created and can be fetched again later, while the dialog field is set directly through setState.
 */
package app.cardmanagement

import app.booking8.RegisteredCard
import app.map.util.mavericksViewModel
import app.usecase7.CardDetailUseCase
import app.usecase7.CardListUseCase
import app.usecase7.DeleteCardUseCase
import app.usecase7.UpcomingBoardingsUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.cardmanagement.CardManagementState

class CardManagementViewModel(
    initialState: CardManagementState,
    private val cardListUseCase: CardListUseCase,
    private val cardDetailUseCase: CardDetailUseCase,
    private val deleteCardUseCase: DeleteCardUseCase,
    private val upcomingBoardingsUseCase: UpcomingBoardingsUseCase,
) : MavericksViewModel<CardManagementState>(initialState) {
    /**
     * The first list request starts as soon as the view model exists, so the screen does not need
     * to ask for it.
     */
    init {
        fetchCardList()
    }

    companion object : MavericksViewModelFactory<CardManagementViewModel, CardManagementState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CardManagementState,
        ): CardManagementViewModel = mavericksViewModel {
            // Dependencies are resolved from the root scope of the DI container.
            CardManagementViewModel(state, get(), get(), get(), get())
        }

        /**
         * The initial state is built from the arguments passed to the screen.
         */
        override fun initialState(viewModelContext: ViewModelContext): CardManagementState =
            CardManagementState(viewModelContext.args())
    }

    fun deleteCard(card: RegisteredCard) {
        suspend {
            deleteCardUseCase(cardId = card.id.toString())
        }.execute { copy(deleteCard = it) }
    }

    fun fetchCardList() {
        suspend {
            // retainValue keeps the previous list in the loading and failure states, so a refetch
            // does not blank out cards already shown.
            cardListUseCase()
        }.execute(retainValue = CardManagementState::cardList) { copy(cardList = it) }
    }

    fun setDialog(dialog: DialogState) {
        setState {
            copy(dialog = dialog)
        }
    }

    fun loadCardAddDialog() {
        suspend {
            upcomingBoardingsUseCase()
        }.execute { copy(beforeRegisterCard = it) }
    }

    fun loadCardDeleteDialog(selectedCard: RegisteredCard) {
        suspend {
            // Pairing the selected card with the upcoming boardings puts both into one Async value
            // for the delete dialog.
            selectedCard to upcomingBoardingsUseCase()
        }.execute { copy(beforeDeleteCard = it) }
    }

    fun loadCardNumAllViewDialog(selectedCard: RegisteredCard) {
        suspend {
            selectedCard to cardDetailUseCase(selectedCard.id.toString())
        }.execute { copy(cardNumAllView = it) }
    }
}
