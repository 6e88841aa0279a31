/*
 * Shows an error bottom sheet when the dialog state is Show, using an optional title resource and
 * a reason that is either raw text or a string resource. Dismissal always goes through the
 * caller's onDismissRequest. The confirm button closes the dialog first, then runs the state's
 * confirm action. That action uses the activity-scoped order view model and the form's own view
 * model to navigate back, clear both route steps before opening the route map, or send a back
 * press to the hosting activity.
 */
package order.dialogs

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.R
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

@Composable
fun OrderFormErrorDialogs(
    dialogState: DialogState,
    onDismissRequest: () -> Unit,
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
) {
    // Any state other than Show renders nothing, so the caller hides the dialog by replacing the
    // state.
    if (dialogState is DialogState.Show) {
        OrderFormDefaultErrorDialog(dialogState, onDismissRequest, orderViewModel)
    }
}

@Composable
private fun OrderFormDefaultErrorDialog(
    dialogState: DialogState.Show,
    onDismissRequest: () -> Unit,
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
) {
    val context = LocalContext.current
    // Tapping outside or swiping away reaches onDismissRequest only when cancelable is true, while
    // the confirm button below dismisses regardless.
    RenbezaBottomSheetDialog(
        onDismissRequest = {
            if (dialogState.cancelable) onDismissRequest()
        },
        content = {
            val title = dialogState.titleResId?.let { stringResource(it) }
            val subtitle = when (val reason = dialogState.reason) {
                is DialogState.Show.Reason.Text -> reason.text
                is DialogState.Show.Reason.StringResId -> stringResource(reason.resId)
                // With no reason, the layout gets a null message.
                null -> null
            }
            RenbezaCommonDialogLayout(
                header = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_dialog_error),
                        contentDescription = null,
                    )
                },
                title = title,
                message = subtitle,
                actionEnd = {
                    RenbezaButtons.PrimaryH52(
                        onClick = {
                            onDismissRequest()
                            when (dialogState.confirmAction) {
                                is DialogState.Show.ConfirmAction.Back -> {
                                    orderFormViewModel.navigateScene(OrderFormNavigation.Back)
                                }

                                is DialogState.Show.ConfirmAction.RouteMap -> {
                                    // Both steps are cleared before navigating, so the route map
                                    // opens with departure and destination unset.
                                    orderViewModel.setDepartureStep(null)
                                    orderViewModel.setDestinationStep(null)
                                    orderFormViewModel.navigateScene(
                                        OrderFormNavigation.AddressPickerAction.RouteMap(
                                            skipResetAddress = false,
                                        ),
                                    )
                                }

                                is DialogState.Show.ConfirmAction.Finish -> {
                                    // If the composition's context is not a FragmentActivity, the
                                    // safe cast yields null and the button only dismisses.
                                    val activity = context as? FragmentActivity
                                    activity?.onBackPressedDispatcher?.onBackPressed()
                                }

                                // A Show state without a confirm action just closes the dialog.
                                null -> Unit
                            }
                        },
                        modifier = Modifier.weight(1f),
                        content = {
                            Text(text = stringResource(id = R.string.confirm))
                        },
                    )
                },
            )
        },
    )
}
