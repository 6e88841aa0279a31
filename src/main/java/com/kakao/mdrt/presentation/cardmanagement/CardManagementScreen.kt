/*
 * Draws the card management screen from two slices of CardManagementViewModel's state, the card
 * list and the dialog, each collected through its own property selector. Clicks reach the view
 * model through action objects that are built with it and passed as callbacks.
 * CardManagementDialog picks one of three AlertDialogs by the dialog's type. Every dismiss path in
 * it goes through one shared dismiss action.
 */
package com.kakao.mdrt.presentation.cardmanagement

import analytics2.AnalyticsAdapter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking8.RegisteredCard
import app.cardmanagement.CardManagementViewModel
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import unnamed.RenbezaTheme

/**
 * The bus card list of [CardManagementFragment]: each registered card with its masked number, the
 * full-number and delete actions, the register button, and the dialog the view model's state names.
 * The view model is the fragment's own (the fragment is the lifecycle owner of its compose view).
 */
@Composable
fun CardManagementScreen(
    tracker: AnalyticsAdapter,
    onClickBack: () -> Unit,
) {
    // mavericksViewModel() resolves the view model from the lifecycle owner of the current
    // composition.
    val viewModel: CardManagementViewModel = mavericksViewModel()
    val cards by viewModel.collectAsState(CardManagementState::cardList)
    val dialog by viewModel.collectAsState(CardManagementState::dialog)

    Column(modifier = Modifier.fillMaxSize()) {
        RenbezaAppBars.Flat(
            navigationIcon = { RenbezaAppbarNavigation.Back(onClick = onClickBack) },
            title = stringResource(StringIds.mdrt_transport_card_management_topbar_title),
        )
        // A list that is not loaded yet (null) is treated as empty. The empty message therefore
        // shows while loading as well as when no card is registered.
        val list = cards().orEmpty()
        if (list.isEmpty()) {
            Text(
                text = stringResource(StringIds.mdrt_transport_card_management_empty_title),
                style = RenbezaTheme.typography.body1,
                modifier = Modifier.padding(20.dp),
            )
        }
        // weight(1f) gives the list the height left over after the app bar, the optional empty
        // text and the register button. This keeps the button at the bottom.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Keyed by card id, so rows keep their identity across removals. Duplicate ids would
            // make LazyColumn throw.
            items(list, key = { it.id }) { card ->
                CardItem(card, onViewNumber = ViewCardNumberAction(viewModel), onDelete = DeleteCardAction(viewModel))
            }
        }
        // Unlike the per-card actions, the register action is given the analytics tracker as well
        // as the view model.
        TextButton(onClick = CardAddClickAction(tracker, viewModel), modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(StringIds.mdrt_transport_card_management_register_card_btn))
        }
    }

    // Placed outside the Column so the dialog takes no part in the layout. A dialog state that
    // matches none of the three cases draws nothing.
    CardManagementDialog(dialog, viewModel)
}

/**
 * One card row: the name, the number as the card holds it, and two buttons that hand this card to
 * the callbacks.
 */
@Composable
private fun CardItem(card: RegisteredCard, onViewNumber: (RegisteredCard) -> Unit, onDelete: (RegisteredCard) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        Text(text = card.name, style = RenbezaTheme.typography.body1, color = RenbezaTheme.colors.neutral1)
        Text(text = card.cardNumber, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral3)
        Row {
            // Each button passes this row's card, so the action knows which card it concerns.
            TextButton(onClick = { onViewNumber(card) }) {
                Text(stringResource(StringIds.mdrt_transport_card_management_card_num_all_view))
            }
            TextButton(onClick = { onDelete(card) }) {
                Text(stringResource(StringIds.mdrt_transport_card_management_card_delete))
            }
        }
    }
}

/** The dialogs of this screen; registration's card-type choice (CardAdd) belongs to the registration screens. */
@Composable
private fun CardManagementDialog(dialog: com.kakao.mdrt.presentation.base.DialogState, viewModel: CardManagementViewModel) {
    // The dialogs' outside-tap dismissal and their close buttons all share this one callback.
    val dismiss = DismissDialogAction(viewModel)
    // The dialog is typed as DialogState. Only the three CardManagementState2 subtypes draw
    // anything; every other value falls to the empty branch.
    when (dialog) {
        is CardManagementState2.CardNumAllView -> AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(stringResource(StringIds.mdrt_transport_card_management_card_num_all_dialog_title)) },
            text = { Text(dialog.cardDetail.cardNumber) },
            confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(StringIds.base_confirm)) } },
        )

        is CardManagementState2.CardDelete -> AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_title)) },
            confirmButton = {
                TextButton(onClick = ConfirmDeleteCardAction(viewModel, dialog)) {
                    // The positive button runs ConfirmDeleteCardAction, which is built with this
                    // CardDelete dialog as well as the view model.
                    Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_positive))
                }
            },
            dismissButton = {
                TextButton(onClick = dismiss) {
                    // The negative button only dismisses, and no delete is requested.
                    Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_negative))
                }
            },
        )

        is CardManagementState2.CannotDeleteCardAlert -> AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(stringResource(StringIds.mdrt_transport_card_management_cannot_delete_transport_card_alert_dialog_title)) },
            text = { Text(stringResource(StringIds.mdrt_transport_card_management_cannot_delete_transport_card_alert_dialog_desc)) },
            confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(StringIds.base_confirm)) } },
        )

        else -> {}
    }
}
