/*
 * Runs the order form screen's side effects against two Mavericks view models: the form model and
 * the order model taken from the activity scope. It reads the tooltip visibility, biz pay info,
 * selected biz group and initialization flag as Compose state. It reacts through keyed
 * UniqueOnlyEffect blocks that start the form with the order's isBiz flag, request biz pay info
 * and raise an error dialog. A local counter drives the delivery tooltip countdown, and the
 * composable draws nothing itself.
 */
package deliveryitems

import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.compose2.rememberLifecycleEvent
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import app.visibility.ViewVisibility
import app.resources8.StringIds
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormState
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import kotlinx.coroutines.delay
import logistics.common.UniqueOnlyEffect
import order.dialogs.DialogState
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView

@Composable
fun OrderFormEvents(
    orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
    viewModel: OrderViewModel = mavericksActivityViewModel()
) {
    // The latest lifecycle event is a key of the countdown effect, so leaving or re-entering the
    // resumed state restarts that effect.
    val lifecycleEvent by rememberLifecycleEvent()
    val deliveryTooltipState =
            orderFormViewModel.collectAsState(OrderFormState::deliveryTooltipState).value
    val bizPayInitInfo =
            viewModel.collectAsState(OrderState::bizPayInitInfo).value
    val selectedBizGroup =
            viewModel.collectAsState(OrderState::selectedBizGroup).value
    val isInitialized =
            viewModel.collectAsState(OrderState::isInitialized).value
    // Keyed on deliveryTooltipState, so every new state value rebuilds the counter: Show starts it
    // at 3, and any other value starts it at 0, which keeps the countdown idle.
    var deliveryTooltipCount by remember(deliveryTooltipState) {
        mutableIntStateOf(if (
            deliveryTooltipState is ViewVisibility.Show) 3 else 0)
    }
    // The key is a constant, so this block has no state value to react to; withState reads the
    // order state at the moment it runs.
    UniqueOnlyEffect(arrayOf(Unit)) {
        withState(viewModel) { orderState -> orderFormViewModel.initialize(orderState.isBiz) }
    }
    UniqueOnlyEffect(arrayOf(isInitialized)) {
        // Biz pay info is requested only before initialization and while bizPayInitInfo is not
        // Success. A null selectedBizGroup skips the request.
        if (!isInitialized && bizPayInitInfo !is Success) {
            selectedBizGroup?.let { bizGroup -> viewModel.updateBizPayInfo(bizGroup.id) }
        }
    }
    UniqueOnlyEffect(arrayOf(bizPayInitInfo)) {
        // When bizPayInitInfo is Fail, a non-cancelable error dialog is shown whose confirm action
        // finishes the screen.
        if (bizPayInitInfo is Fail) {
            orderFormViewModel.setErrorDialogState(
                DialogState.Show(
                    reason = DialogState.Show.Reason.StringResId(StringIds.base_error_common),
                    confirmAction = DialogState.Show.ConfirmAction.Finish,
                    cancelable = false,
                ),
            )
        }
    }
    // Counts the tooltip down once per second while the screen is resumed
    LaunchedEffect(deliveryTooltipCount, lifecycleEvent) {
        // A zero count or a non-resumed screen ends this pass without waiting or counting.
        if (deliveryTooltipCount <= 0 ||
            lifecycleEvent != Lifecycle.Event.ON_RESUME) return@LaunchedEffect
        // If the lifecycle event changes during this wait, the effect is cancelled before the
        // decrement, so the count keeps its value until the screen resumes.
        delay(timeMillis = 1_000)
        // Because the count is an effect key, each decrement restarts the effect, giving 3, then
        // 2, then 1, then 0 over about three resumed seconds.
        deliveryTooltipCount--
        if (deliveryTooltipCount == 0) {
            // Hiding changes deliveryTooltipState, which rebuilds the counter at 0 and leaves the
            // effect idle.
            orderFormViewModel.setDeliveryTooltipState(ViewVisibility.Hide)
        }
    }
}
