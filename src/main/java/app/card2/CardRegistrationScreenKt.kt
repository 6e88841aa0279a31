/*
 * Chooses the registration screen from the state's payment type, logs a page view tagged with that
 * type, and shows whatever dialog the state holds. A CardListDialog state shows the card picker:
 * choosing a card stores it, and both choosing and dismissing set the dialog back to None. Any
 * other dialog state goes to BaseDialogHandler, whose close also resets the dialog to None.
 */
package app.card2

import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsAdapter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import tiara.data.TiaraPage

@Composable
fun CardRegistrationScreen(
    viewModel: CardRegistrationViewModel,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {}
) {
    // Collected as state, so a change of payment type or dialog in the view model recomposes and
    // swaps the content below.
    val state by viewModel.collectAsState()
    
    when (state.type) {
        PaymentType.PRE -> {
            PrePaymentScreen(viewModel = viewModel, analyticsAdapter = analyticsAdapter, modifier = modifier, onDismiss = onBack)
        }

        PaymentType.POST -> {
            PostPaymentScreen(viewModel = viewModel, analyticsAdapter = analyticsAdapter, modifier = modifier, onCancelClick = onBack)
        }

        PaymentType.SIMPLE -> {
            SimplePaymentScreen(viewModel = viewModel, analyticsAdapter = analyticsAdapter, modifier = modifier, onBack = onBack)
        }
    }

    // The type meta comes from toMeta; for example, POST is logged as "postpaid".
    LogTiara(
        analyticsAdapter = analyticsAdapter,
        page = TiaraPage(
            screenName = "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uad50\ud1b5\uce74\ub4dc\ub4f1\ub85d",
            pageViewMeta = mapOf(
                "type" to state.type.toMeta()
            ),
        )
    )

    // The dialog value shadows the outer state only inside this when.
    when (val state = state.dialog) {
        is CardListDialog -> {
            // The card is set before the dialog is cleared, so the selection is stored by the time
            // the picker closes.
            CardListDialog(
                cardList = state.cardList,
                onSelect = { card ->
                    viewModel.setCard(card)
                    viewModel.setDialog(DialogState.None)
                },
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }

        else -> BaseDialogHandler(baseDialog = state, onClose = { viewModel.setDialog(DialogState.None) })
    }
}
