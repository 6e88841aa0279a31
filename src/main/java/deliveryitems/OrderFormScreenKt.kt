/*
 * Builds the order form screen. OrderFormScreen reads state from two form view models and an
 * activity-scoped order view model, then passes both states to OrderFormContainer, which stacks an
 * app bar above whichever form matches the selected scene. The app bar holds a back button and
 * TabBar, a two-tab switch whose sliding indicator animates to the selected scene. Tab taps go out
 * through SceneCallbacks.onSceneSelected, so the view model, not the bar, decides the new scene. A
 * tooltip pointing at the delivery tab is shown from state, using that tab's window bounds
 * captured during layout.
 */
package deliveryitems

import com.kakao.taxi.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.lifecycle.Lifecycle
import com.kakao.logistics.feature.order.orderform.OrderFormState
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.orderform.delivery.DeliveryOrderFormState
import orderform.DeliveryType
import deliveryorder.DeliveryOrderFormViewModel
import deliveryorder.DeliveryType as DeliveryOrderType
import deliveryorder.DeliveryOrderFormScreen
import fendaro.FendaRoScreen
import app.scene2.SceneCallbacks
import app.logistics.strings.LogisticsStringIds
import app.compose2.rememberLifecycleEvent
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import ui.tooltip.RenbezaTooltips
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition
import unnamed.RenbezaTheme
import app.keyboard.dpToPx
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.kakao.logistics.feature.order.OrderViewModel
import app.visibility.ViewVisibility

@Composable
fun OrderFormScreen(
    orderFormViewModel: OrderFormViewModel,
    deliveryOrderFormViewModel: DeliveryOrderFormViewModel,
    eventHandler: SceneCallbacks,
    modifier: Modifier = Modifier,
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
) {
    // Both states are read as Compose state, so a change in either view model recomposes this
    // screen. orderFormState.scene picks the form, and deliveryOrderFormState feeds the back-click
    // logging.
    val orderFormState by orderFormViewModel.collectAsState()
    val deliveryOrderFormState by deliveryOrderFormViewModel.collectAsState()
    
    // Events and dialogs use the same orderViewModel that the forms and the bottom sheet receive,
    // so by default they all share one activity-scoped instance.
    OrderFormEvents(viewModel = orderViewModel)
    OrderFormDialogs(eventHandler, orderViewModel = orderViewModel)
    
    Box(modifier = modifier) {
        OrderFormContainer(
            state = orderFormState,
            deliveryState = deliveryOrderFormState,
            eventHandler = eventHandler,
        ) {
            // Only QUICK and DELIVERY have a form. Any other scene leaves the area below the app
            // bar empty while the app bar still shows.
            when (orderFormState.scene) {
                DeliveryType.QUICK -> FendaRoScreen(orderViewModel = orderViewModel)
                DeliveryType.DELIVERY -> DeliveryOrderFormScreen(orderViewModel = orderViewModel)
                else -> { }
            }
        }
        
        // 업체 바텀시트는 Container 바깥에 둠으로써 탭 영역 포함한 전체 화면만큼 채우게 됨.
        if (orderFormState.deliveryItemsBottomSheetState == ViewVisibility.Show) {
            // It is drawn after the container inside the same Box, so it is layered above both the
            // app bar and the form.
            DeliveryItemsBottomSheetSection(eventHandler, orderViewModel = orderViewModel)
        }
    }
}

/**
 * Lays out a full-size column padded for the system bars: a flat app bar with back navigation and
 * TabBar, then the caller's content below it. It only reads state and forwards clicks; it never
 * changes the scene itself.
 */
@Composable
internal fun OrderFormContainer(
    state: OrderFormState,
    deliveryState: DeliveryOrderFormState,
    eventHandler: SceneCallbacks,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize().systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaAppBars.Flat {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The back action is requested first and then logged with two flags from the state
                // captured at this composition: whether the quick scene is active, and whether the
                // delivery form is set to PARCEL. For example, on the delivery tab with a parcel
                // order it logs false, true.
                RenbezaAppbarNavigation.Back(
                    onClick = {
                        eventHandler.onBackButtonClick()
                        OrderFormTiara.onOrderFormToolbarBackClick(
                            state.scene == DeliveryType.QUICK,
                            deliveryState.deliveryType == DeliveryOrderType.PARCEL,
                        )
                    },
                )
                // TabBar is a BoxScope extension, so it must be called inside this Box. It centres
                // itself with align, while the back button sits at CenterStart.
                TabBar(
                    scene = state.scene,
                    deliveryTooltipState = state.deliveryTooltipState,
                    onSceneSelected = { eventHandler.onSceneSelected(it) },
                )
            }
        }
        
        content()
    }
}

/**
 * Renders the container with default states, the default callbacks and a placeholder label in
 * place of a form. It is wrapped in RenbezaTheme so the theme colours and typography resolve.
 */
@Composable
private fun OrderFormPreview() {
    RenbezaTheme {
        OrderFormContainer(
            state = OrderFormState(),
            deliveryState = DeliveryOrderFormState(),
            eventHandler = app.scene2.DefaultSceneCallbacks,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("OrderForm")
                }
            }
        )
    }
}

@Composable
private fun BoxScope.TabBar(
    scene: DeliveryType,
    deliveryTooltipState: ViewVisibility,
    onSceneSelected: (DeliveryType) -> Unit = {},
) {
    // Observing the lifecycle event means any change to it recomposes TabBar and re-evaluates the
    // early return below.
    val lifecycleEvent by rememberLifecycleEvent()
    
    // activity 의 start 단계부터 그려지기 때문에 resume 이벤트부터 그려지도록 처리.
    if (deliveryTooltipState is ViewVisibility.Show && lifecycleEvent != Lifecycle.Event.ON_RESUME) {
        // The whole bar is skipped in this case, not only the tooltip. While the tooltip is due,
        // the tabs appear only when ON_RESUME is the latest event.
        return
    }
    val context = LocalContext.current
    // Holds the indicator's horizontal offset in pixels. It is remembered so the value survives
    // recomposition and each new animation starts from wherever the last one stopped.
    val indicatorOffset = remember { Animatable(0f) }
    // Keyed on scene, so a scene change cancels any running animation and starts a new one toward
    // the new target.
    LaunchedEffect(scene) {
        // The target is 0 for QUICK and 96dp converted by dpToPx for any other scene, which slides
        // the indicator by one 96dp tab width.
        val targetValue = context.dpToPx(if (scene == DeliveryType.QUICK) 0f else 96f).toFloat()
        indicatorOffset.animateTo(targetValue)
    }
    // A fixed 196 by 40dp track centred in the app bar. Its two 96dp tabs, aligned to the start
    // and end, leave a 4dp gap between them (96 + 4 + 96 = 196).
    Box(
        modifier = Modifier
            .background(RenbezaTheme.colors.neutral6, RoundedCornerShape(20.dp))
            .size(width = 196.dp, height = 40.dp)
            .align(Alignment.Center),
    ) {
        // Window bounds of the delivery tab, rewritten on each layout by onGloballyPositioned and
        // read lazily by the tooltip. It stays Rect.Zero until that tab is first laid out.
        val indicatorPosition = remember { mutableStateOf(Rect.Zero) }
        // The indicator is drawn first so the tab labels sit above it. With 2dp padding around a
        // 94 by 36dp fill it takes 98 by 40dp, and graphicsLayer shifts it at draw time without
        // re-measuring.
        Box(
            modifier = Modifier.Companion
                .graphicsLayer { translationX = indicatorOffset.value }
                .padding(2.dp)
                .background(color = RenbezaTheme.colors.white1, shape = RoundedCornerShape(20.dp))
                .size(width = 94.dp, height = 36.dp),
        )
        val interactionSource = remember { MutableInteractionSource() }
        // The click lambda is remembered per onSceneSelected instance, so it is rebuilt only when
        // a different callback arrives. The quick tab reports false to the tab-click log and the
        // delivery tab reports true.
        val onQuickTabClick = remember(onSceneSelected) {
            {
                onSceneSelected(DeliveryType.QUICK)
                OrderFormTiara.onOrderFormTabBarClick(false)
            }
        }
        // The ripple is turned off with indication = null; the sliding indicator and the bold
        // label mark the selection instead.
        Box(
            modifier = Modifier.Companion
                .size(width = 96.dp, height = 40.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onQuickTabClick,
                )
                .align(Alignment.CenterStart),
        ) {
            // The label is bold only while its own scene is selected. The content description is a
            // fixed string and does not change with selection.
            Text(
                text = stringResource(LogisticsStringIds.logistics_order_form_tab_title_quick),
                modifier = Modifier.Companion
                    .align(Alignment.Center)
                    .semantics { contentDescription = "\ud035, \ud0ed 1/2" },
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = if (scene == DeliveryType.QUICK) RenbezaTheme.typography.body1B else RenbezaTheme.typography.body1,
            )
        }
        val interactionSource1 = remember { MutableInteractionSource() }
        val onTabClick1 = remember(onSceneSelected) {
            {
                onSceneSelected(DeliveryType.DELIVERY)
                OrderFormTiara.onOrderFormTabBarClick(true)
            }
        }
        // Only this tab records its bounds, because the tooltip is anchored to the delivery tab.
        Box(
            modifier = Modifier.Companion
                .size(width = 96.dp, height = 40.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(
                    interactionSource = interactionSource1,
                    indication = null,
                    onClick = onTabClick1,
                )
                .align(Alignment.CenterEnd)
                .onGloballyPositioned { indicatorPosition.value = it.boundsInWindow() },
        ) {
            Text(
                text = stringResource(LogisticsStringIds.logistics_order_form_tab_title_delivery),
                modifier = Modifier.Companion
                    .align(Alignment.Center)
                    .semantics { contentDescription = "\ud0dd\ubc30, \ud0ed 2/2" },
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = if (scene == DeliveryType.DELIVERY) RenbezaTheme.typography.body1B else RenbezaTheme.typography.body1,
            )
        }
        // The tooltip follows state alone; nothing in TabBar changes deliveryTooltipState.
        if (deliveryTooltipState == ViewVisibility.Show) {
            // Bounds are passed as a lambda, so the popup reads the latest indicatorPosition
            // rather than the Rect.Zero held at first composition.
            RenbezaTooltips.Popup.Blue(
                true,
                { indicatorPosition.value },
                Alignment.BottomCenter,
                TooltipAnchorPosition.TOP_CENTER,
            ) {
                Text(
                    text = stringResource(R.string.logistics_order_form_tooltip_title_show_parcel_tab),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
        }
    }
}
