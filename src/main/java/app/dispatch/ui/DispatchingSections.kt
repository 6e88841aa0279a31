/*
 * Compose sections of the consignment dispatching screen. Each reads the optional
 * DispatchingComposeState, plus the payment view model's ViewState where payment matters, and
 * sends taps back to DispatchingCallViewModel without changing state itself. InfoRow is the shared
 * clickable row behind the four rows of DispatchingInfo, and DispatchingDivider is the band
 * between sections. Missing values fall back to string resources or to empty text.
 */
package app.dispatch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dispatch.DispatchingComposeState
import app.dispatch.DispatchingState
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance
import app.ui.util.toMoneyFormatString
import com.kakao.consignment.presentation.viewmodel.ConsignPaymentViewModel
import com.kakao.consignment.presentation.viewmodel.DispatchingCallViewModel

// Sections of the consignment dispatching screen, in the order DispatchingContent stacks them.
// The state is null until the screen's state first arrives: the sections then show their defaults.

/** Title and subtitle of the dispatch; a retry button while a retry can be offered. */
@Composable
internal fun DispatchingTitle(
    state: DispatchingComposeState?,
    paymentState: ConsignPaymentViewModel.ViewState,
    viewModel: DispatchingCallViewModel,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        // Until a state arrives, the default dispatching title is shown.
        Text(
            text = state?.title ?: stringResource(StringIds.consign_dispatching_default_title),
            style = TextAppearance.title1,
            color = colorResource(ColorResources.neutral1),
        )
        // Drawn only when a subtitle is present; toString turns it into the String that Text
        // takes.
        state?.subTitle?.let {
            Text(
                text = it.toString(),
                style = TextAppearance.body2,
                color = colorResource(ColorResources.neutral3),
                modifier = Modifier.padding(top = 6.dp),
            )
        }
        // Comparing with true also covers a null state, so no retry button shows before the state
        // arrives. It also lets state be used below without a null check.
        if (state?.showRetryState == true) {
            // The fare of a retry is paid with the chosen payment, so the retry waits for it.
            OutlinedButton(
                onClick = { viewModel.showRetryFragment(byUser = true) },
                enabled = !paymentState.showLoadingPaymentInfo,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            ) {
                // Only DISPATCHING_FAILED picks consign_retry_call; every other state picks
                // consign_retry_upcall.
                Text(
                    // Before a dispatch failure a retry raises the fare of this call (up-call).
                    text = stringResource(
                        if (state.dispatchingState != DispatchingState.DISPATCHING_FAILED) StringIds.consign_retry_upcall
                        else StringIds.consign_retry_call
                    ),
                    color = colorResource(ColorResources.primary2),
                    style = TextAppearance.body1,
                )
            }
        }
    }
}

@Composable
internal fun DispatchingDivider() {
    // A full-width 8dp band in neutral7 that separates the sections.
    Box(
        Modifier.fillMaxWidth().height(8.dp).background(colorResource(ColorResources.neutral7))
    )
}

/** The call as requested: origin, destination, car and request; each row opens its edit. */
@Composable
internal fun DispatchingInfo(state: DispatchingComposeState?, viewModel: DispatchingCallViewModel) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp)) {
        Text(
            text = stringResource(StringIds.consign_dispatching_info_title),
            style = TextAppearance.headline,
            color = colorResource(ColorResources.neutral1),
        )
        // The origin row passes true and the destination row passes false, which is the only thing
        // telling the two location edits apart.
        InfoRow(state?.originName, state?.originMemo) { viewModel.showLocationEdit(true) }
        InfoRow(state?.destinationName, state?.destinationMemo) { viewModel.showLocationEdit(false) }
        // With no car number yet the row shows a hint, with the gear below it as the memo.
        InfoRow(
            state?.carNumber ?: stringResource(StringIds.consign_dispatching_info_car_number_hint),
            state?.carGear,
        ) { viewModel.showCarEdit() }
        // The request row has no memo and shows a hint while no request is set.
        InfoRow(
            state?.request ?: stringResource(StringIds.consign_dispatching_info_comment_hint),
            null,
        ) { viewModel.showCommentEdit() }
    }
}

@Composable
private fun InfoRow(text: String?, memo: String?, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is part of the tap area.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp)) {
        // A null text becomes empty instead of hiding the row, so the row keeps its place and
        // stays tappable.
        Text(text = text.orEmpty(), style = TextAppearance.body1, color = colorResource(ColorResources.neutral1))
        // The memo line appears only for a non-empty memo.
        if (!memo.isNullOrEmpty()) {
            Text(text = memo, style = TextAppearance.caption1, color = colorResource(ColorResources.neutral4))
        }
    }
}

/** Fare of the call and the payment it is charged to. */
@Composable
internal fun FareInfo(state: DispatchingComposeState?, paymentState: ConsignPaymentViewModel.ViewState) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp)) {
        // The label's weight of 1 takes the spare width, which pushes the fare to the right edge.
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(StringIds.consign_dispatching_fare),
                style = TextAppearance.headline,
                color = colorResource(ColorResources.neutral1),
                modifier = Modifier.weight(1f),
            )
            // Empty until a fare is known; the money format applies only to a non-null fare.
            Text(
                text = state?.currentFare?.toMoneyFormatString().orEmpty(),
                style = TextAppearance.headline,
                color = colorResource(ColorResources.neutral1),
            )
        }
        (paymentState.cardText ?: state?.paymentMethod)?.let {
            // The text is the payment view model's cardText when set, otherwise the state's
            // paymentMethod. When both are null, no payment line is drawn.
            Text(
                text = it,
                style = TextAppearance.body2,
                color = colorResource(ColorResources.neutral3),
                modifier = Modifier.padding(top = 8.dp),
            )
        }
    }
}
