/*
 * Renders the temporary-order detail screen from a view model's state: a progress bar, a status
 * title with a looping animation, the departure and destination card, a list of notes and a Next
 * button. An optional add-order section with a tooltip sits below the scroll area. TempOrderScreen
 * collects the state and hands it to TempOrderContent, which reads the order and passes its
 * status, steps and sub-infos down to private section composables. Each section branches only on
 * whether the status is DONE, so every other status renders the same way. User actions go back up
 * only through the callback lambdas; the only local state is the tooltip anchor and the animation
 * values.
 */
package app.temporder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ui.appbar.RenbezaFlatAppBar
import renbeza.button.RenbezaButtons
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.logistics.feature.temporder.TempOrderState
import app.ui.image.RenbezaImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import com.kakao.taxi.R
import app.address.DashedSingleLine
import app.address.OrderDetailAddMultiCallSection
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltips
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition
import app.keyboard.dpToPx

/**
 * Entry point that wires the view model to the layout. Home and cancel go into the app bar, and
 * the other three callbacks pass unchanged into TempOrderContent.
 */
@Composable
fun TempOrderScreen(
    viewModel: TempOrderViewModel,
    onHomeClick: () -> Unit,
    onCancelClick: () -> Unit,
    onNextClick: () -> Unit,
    onAddMultiCallClick: () -> Unit,
    onNewOrderTooltipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Mavericks collectAsState turns the view model's state into Compose state, so each state
    // update recomposes the content with the newest snapshot.
    val state by viewModel.collectAsState()

    // The Box wraps the scaffold so the caller's modifier applies to the whole screen.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The app bar puts the home button in the navigation slot and the cancel text in the
        // actions slot. The PaddingValues inset only the leading edge, by 4 dp.
        RenbezaScaffold(
            topBar = {
                RenbezaFlatAppBar(
                    navigationIcon = { HomeButtonContent { onHomeClick() } },
                    actions = { CancelTextContent { onCancelClick() } },
                    contentPadding = PaddingValues(start = 4.dp),
                )
            },
            content = {
                TempOrderContent(
                    state = state,
                    onNewOrderTooltipClick = onNewOrderTooltipClick,
                    onNextClick = onNextClick,
                    onAddMultiCallClick = onAddMultiCallClick,
                )
            },
        )
    }
}

/**
 * Holds no state except the tooltip anchor, so previews can drive it with a bare TempOrderState
 * and the default no-op callbacks.
 */
@Composable
internal fun TempOrderContent(
    state: TempOrderState,
    modifier: Modifier = Modifier,
    onNewOrderTooltipClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onAddMultiCallClick: () -> Unit = {},
) {
    // Read here during composition because a composition local cannot be read inside the
    // onGloballyPositioned lambda.
    val context = LocalContext.current
    // Window-space rectangle the tooltip points at. It stays Rect.Zero until the add-order section
    // has been laid out once, and the layout callback below rewrites it.
    var tooltipOffset by remember { mutableStateOf(Rect.Zero) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1F) gives this scrolling column all the height left after the add-order section.
        // That section stays fixed at the bottom while the order details scroll above it.
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When order() returns null, nothing in this block is drawn. The scroll area is then
            // empty, but the add-order section below can still appear.
            state.order()?.let { order ->
                Spacer(modifier = Modifier.height(4.dp))
                ProgressSection(order.status)
                Spacer(modifier = Modifier.height(24.dp))
                DescriptionSection(order.status)
                Spacer(modifier = Modifier.height(8.dp))
                // Only the first step with each action is used, so steps with two LOAD_DROP
                // entries show just the earlier one. If either action is missing, StepsSection
                // draws nothing.
                StepsSection(
                    departure = order.steps.firstOrNull { it.action == Order.OrderStepsAction.LOAD_PICK },
                    destination = order.steps.firstOrNull { it.action == Order.OrderStepsAction.LOAD_DROP },
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Copied into a persistent list to match the ImmutableList parameter, which
                // Compose can treat as stable when it decides whether to skip recomposition.
                InfoSection(subInfos = order.subInfos.toPersistentList())
                Spacer(modifier = Modifier.height(16.dp))
                // The Next button stays disabled for every status except DONE.
                RenbezaButtons.PrimaryH52(
                    onClick = onNextClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = order.status == TempOrder.TempOrderStatus.DONE,
                ) {
                    Text(text = stringResource(R.string.logistics_temp_order_detail_next))
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
        // Keyed on the additionalOrderEnable value, so the derived state is rebuilt whenever that
        // value changes.
        val shouldShowFAB by remember(state.additionalOrderEnable) {
            derivedStateOf { state.additionalOrderEnable() }
        }
        // Comparing with true means a null result hides the section, just as false does.
        if (shouldShowFAB == true) {
            // onGloballyPositioned runs after layout whenever the section's window position may
            // have changed, so the tooltip anchor follows the section.
            OrderDetailAddMultiCallSection(
                title = stringResource(R.string.logistics_order_detail_quick_add_order),
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    // The tooltip is anchored slightly below the top of this section
                    val bounds = coordinates.boundsInWindow()
                    // Only the top edge moves, by whatever context.dpToPx(14) returns. If that is
                    // 42 px, a section spanning 600 to 700 px in the window yields a rect from 642
                    // to 700, with left and right unchanged.
                    tooltipOffset = bounds.copy(
                        top = bounds.top + context.dpToPx(14)
                    )
                },
                onClick = { onAddMultiCallClick() },
            )
            // The tooltip lives inside the add-order branch, so it can never appear without its
            // anchor section. A false or null flag hides it.
            if (state.needToShowNewOrderTooltip() == true) {
                // rectProvider is a lambda, so the popup can read the newest tooltipOffset each
                // time it calls it rather than a value fixed at this composition. visible is
                // always true because the surrounding if already decides whether the popup exists.
                // Tapping the popup calls onNewOrderTooltipClick.
                RenbezaTooltips.Popup.Blue(
                    visible = true,
                    rectProvider = { tooltipOffset },
                    alignment = Alignment.TopCenter,
                    tooltipAnchorPosition = TooltipAnchorPosition.BOTTOM_CENTER,
                    modifier = Modifier.clickable { onNewOrderTooltipClick() },
                ) {
                }
            }
        }
    }
}

/**
 * Three-step progress bar in which icon 1, label 1 and the first connector never change. For any
 * status other than DONE it shows the completed, scheduled-next and non-link icons with a neutral
 * second line. At DONE it shows completed, completed and scheduled-next, with both lines and the
 * last label in the primary color.
 */
@Composable
private fun ProgressSection(status: TempOrder.TempOrderStatus, modifier: Modifier = Modifier) {
    // Thickness of each connector line.
    val lineWidth = 1.dp
    // Horizontal padding on each connector so the line stops short of the neighbouring icons.
    val distance = 3.dp
    ConstraintLayout(
        modifier = modifier,
    ) {
        // createRefs can be destructured into up to sixteen references, which covers these three
        // icons, three labels and two connectors.
        val (ivStep1, ivStep2, ivStep3, tvStep1, tvStep2, tvStep3, viewStep1to2, viewStep2to3) = createRefs()
        // The packed chain keeps icon, line, icon, line and icon adjacent in that order and
        // centres them as one group.
        createHorizontalChain(ivStep1, viewStep1to2, ivStep2, viewStep2to3, ivStep3, chainStyle = ChainStyle.Packed)
        RenbezaImage(
            resId = R.drawable.ic_24_step_completion,
            contentDescription = null,
            modifier = Modifier.constrainAs(ivStep1) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // The icon and its label are linked to each other, which keeps the first label
                // directly under the first icon.
                bottom.linkTo(tvStep1.top)
            },
        )
        // Both edges link to the icon's edges, which centres this label under the first icon. Its
        // text and color never depend on status.
        Text(
            text = stringResource(
                R.string.logistics_temp_order_detail_request_status_1
            ),
            modifier = Modifier.constrainAs(tvStep1) {
                start.linkTo(ivStep1.start)
                end.linkTo(ivStep1.end)
                top.linkTo(ivStep1.bottom)
                width = Dimension.preferredWrapContent
            },
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.caption1,
            textAlign = TextAlign.Center,
        )

        // First connector; its color is primary whatever the status.
        Box(
            modifier = Modifier
                .padding(horizontal = distance)
                .width(58.dp)
                .height(lineWidth)
                .background(RenbezaTheme.colors.primary1)
                .constrainAs(viewStep1to2) {
                    // Zero margins make the connector span the gap between the two icons, minus
                    // the distance padding on each side.
                    start.linkTo(ivStep1.end, margin = 0.dp)
                    end.linkTo(ivStep2.start, margin = 0.dp)
                    width = Dimension.fillToConstraints
                },
        )

        // Shows the completed icon at DONE and the scheduled-next icon otherwise.
        RenbezaImage(
            resId = if (status == TempOrder.TempOrderStatus.DONE) R.drawable.ic_24_step_completion else R.drawable.ic_24_step_schedule_next,
            contentDescription = null,
            modifier = Modifier.constrainAs(ivStep2) {
                // Linked only to the parent's top and bottom, so it is centred vertically; the
                // chain sets its horizontal place.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
        )
        // The middle label switches between the done and pending strings with the status.
        Text(
            text = stringResource(
                when (status) {
                    TempOrder.TempOrderStatus.DONE -> R.string.logistics_temp_order_detail_request_status_2_done
                    else -> R.string.logistics_temp_order_detail_request_status_2_pending
                }
            ),
            modifier = Modifier.constrainAs(tvStep2) {
                start.linkTo(ivStep2.start)
                end.linkTo(ivStep2.end)
                top.linkTo(ivStep2.bottom)
                width = Dimension.fillToConstraints
            },
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.caption1,
            textAlign = TextAlign.Center,
        )

        // The second connector is primary only at DONE and neutral5 for every other status.
        Box(
            modifier = Modifier
                .padding(horizontal = distance)
                .width(58.dp)
                .height(lineWidth)
                .background(
                    when (status) {
                        TempOrder.TempOrderStatus.DONE -> RenbezaTheme.colors.primary1
                        else -> RenbezaTheme.colors.neutral5
                    },
                )
                .constrainAs(viewStep2to3) {
                    start.linkTo(ivStep2.end, margin = 0.dp)
                    end.linkTo(ivStep3.start, margin = 0.dp)
                    width = Dimension.fillToConstraints
                },
        )

        // At DONE the last icon shows scheduled-next; otherwise it shows the non-link icon.
        RenbezaImage(
            resId = if (status == TempOrder.TempOrderStatus.DONE) R.drawable.ic_24_step_schedule_next else R.drawable.ic_24_step_nonlink,
            contentDescription = null,
            modifier = Modifier.constrainAs(ivStep3) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
        )

        // The last label's text never changes, but its color is primary at DONE and neutral4
        // otherwise, matching the second connector.
        Text(
            text = stringResource(R.string.logistics_temp_order_detail_request_status_3),
            modifier = Modifier.constrainAs(tvStep3) {
                start.linkTo(ivStep3.start)
                end.linkTo(ivStep3.end)
                top.linkTo(ivStep3.bottom)
                width = Dimension.preferredWrapContent
            },
            color = when (status) {
                TempOrder.TempOrderStatus.DONE -> RenbezaTheme.colors.primary1
                else -> RenbezaTheme.colors.neutral4
            },
            style = RenbezaTheme.typography.caption1,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A ColumnScope extension, so its texts, spacers and animation go straight into the caller's
 * centred column without a wrapper. The title, the description and the animation resource each
 * pick a done or a waiting variant from the status.
 */
@Composable
private fun ColumnScope.DescriptionSection(status: TempOrder.TempOrderStatus) {
    Text(
        text = stringResource(
            when (status) {
                TempOrder.TempOrderStatus.DONE -> R.string.logistics_temp_order_detail_done_title
                else -> R.string.logistics_temp_order_detail_waiting_title
            },
        ),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.title1B,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = stringResource(
            when (status) {
                TempOrder.TempOrderStatus.DONE -> R.string.logistics_temp_order_detail_done_description
                else -> R.string.logistics_temp_order_detail_waiting_description
            },
        ),
        color = RenbezaTheme.colors.neutral2,
        textAlign = TextAlign.Center,
        style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // cacheKey is status.toString(), so each status keeps its own cached composition. When the
    // status changes, the key and the raw resource change together.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            when (status) {
                TempOrder.TempOrderStatus.DONE -> R.raw.anim_quick
                else -> R.raw.anim_quick_delivery
            },
        ),
        cacheKey = status.toString(),
    )
    // Drawn in a fixed 245 by 180 dp box. IterateForever loops the animation for as long as the
    // section stays in composition.
    LottieAnimation(
        modifier = Modifier.size(245.dp, 180.dp),
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )
}

/**
 * Card that pairs the departure and destination steps. The left column holds icons joined by a
 * dashed line, and the right column holds the two step texts.
 */
@Composable
private fun StepsSection(
    departure: TempOrder.TempStep?,
    destination: TempOrder.TempStep?,
    modifier: Modifier = Modifier,
) {
    // Returns before drawing anything unless both steps are present.
    if (departure == null || destination == null) return
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. This gives the
    // icon column below a definite height to fill.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .border(1.dp, RenbezaTheme.colors.neutral5, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // fillMaxHeight lets this column take the row's intrinsic height, so the dashed line
        // stretches to match the text column on the right.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RenbezaImage(
                resId = R.drawable.ic_24_departureonly,
                contentDescription = null,
            )
            // The line is 1 dp wide. weight 1F gives it all the column's height left between the
            // departure and destination icons.
            DashedSingleLine(modifier = Modifier.width(width = 1.dp).weight(weight = 1F))
            RenbezaImage(
                resId = R.drawable.ic_24_destinationonly,
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // hideDetail is the same value for both steps: true only when both departure and
            // destination are filled.
            StepSection(
                departure = true,
                hideDetail = departure.isFilled() && destination.isFilled(),
                step = departure,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                color = RenbezaTheme.colors.neutral6,
                thickness = 1.dp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            StepSection(
                departure = false,
                hideDetail = departure.isFilled() && destination.isFilled(),
                step = destination,
            )
        }
    }
}

/**
 * Renders one step's title line and, for a step that is not filled, a second line with the
 * requested label and the phone number. The departure flag picks between the departure and
 * destination strings.
 */
@Composable
private fun ColumnScope.StepSection(
    departure: Boolean,
    hideDetail: Boolean,
    step: TempOrder.TempStep,
) {
    // Each branch must assign all three vals because the lines below read them.
    val userName: String?
    val userPhone: String?
    val poi: String?
    when (step) {
        is TempOrder.TempStep.FilledTempStep -> {
            userName = step.userName
            userPhone = step.userPhone
            // A filled step prefers its own poi and falls back to details?.name3. If both are
            // null, poi stays null.
            poi = step.poi ?: step.details?.name3
        }
        is TempOrder.TempStep.RequestedTempStep -> {
            // A requested step uses the inputted name and takes its place only from
            // details?.name3.
            userName = step.inputtedUserName
            userPhone = step.userPhone
            poi = step.details?.name3
        }
    }
    // Drives the number of trailing dots on the pending address text
    val loadingTransition = rememberInfiniteTransition(label = "loading transition")
    // Runs linearly from 0 to 4 over 2000 ms and then restarts, so its whole-number part changes
    // every 500 ms.
    val loadingProgress by loadingTransition.animateFloat(
        initialValue = 0F,
        targetValue = 4F,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 2000, easing = LinearEasing)),
        label = "loading animation",
    )
    // derivedStateOf keeps only the whole-number part, so readers recompose when the dot count
    // changes rather than on every frame. At 1200 ms into a cycle the progress is 2.4, which gives
    // two dots.
    val dotCount by remember { derivedStateOf { loadingProgress.toInt() } }
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        val title = if (step.isFilled()) {
            // Null or empty parts are dropped before joining. Name null with poi P gives "P", both
            // present gives "name - P", and neither gives an empty title.
            listOf(userName, poi).filter { !it.isNullOrEmpty() }.joinToString(" - ")
        } else {
            // Builds the step label, " - ", the pending text, then dotCount dots. For example, it
            // reads "label - pending.." when dotCount is 2.
            stringResource(
                if (departure) R.string.logistics_address_departure else R.string.logistics_temp_order_detail_destination
            ) + " - " + stringResource(R.string.logistics_temp_order_detail_address_pending) + ".".repeat(dotCount)
        }
        Text(
            text = title,
            modifier = Modifier.weight(1F),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headline,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // This caption appears only for a step that is both requested and filled. Unbounded
        // wrapContentWidth keeps its full single-line width while the weighted title takes the
        // rest.
        if (step.isRequested && step.isFilled()) {
            Text(
                text = stringResource(R.string.logistics_order_form_address_requested_filled),
                modifier = Modifier.wrapContentWidth(unbounded = true),
                color = RenbezaTheme.colors.neutral4,
                maxLines = 1,
                style = RenbezaTheme.typography.caption1,
            )
        }
    }
    Spacer(modifier = Modifier.height(2.dp))
    // hideDetail is true only when both steps are filled, so any step that is not filled always
    // gets this row.
    if (!hideDetail && !step.isFilled()) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(
                    if (departure) {
                        R.string.logistics_temp_order_detail_departure_requsted
                    } else {
                        R.string.logistics_temp_order_detail_destination_requested
                    }
                ),
                modifier = Modifier.weight(1F, fill = false),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A null phone is shown as an empty string, so the requested label still appears
            // alone.
            Text(
                text = userPhone ?: "",
                modifier = Modifier.wrapContentWidth(unbounded = true),
                color = RenbezaTheme.colors.neutral3,
                maxLines = 1,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * Lists each note under the steps card as a check icon followed by its text.
 */
@Composable
private fun InfoSection(
    subInfos: ImmutableList<String?>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Adds one row per entry, in list order; an empty list leaves the column empty.
        subInfos.forEach { subInfo ->
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                RenbezaImage(
                    resId = R.drawable.ic_16_check_off,
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 2.dp),
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A null entry still gets a row with its icon and an empty text.
                Text(
                    text = subInfo ?: "",
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body2,
                )
            }
        }
    }
}

/**
 * Renders the content inside the theme with a default TempOrderState and no-op callbacks.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        TempOrderContent(state = TempOrderState())
    }
}

/**
 * Stacks INIT, WAITING and DONE. The first two look the same because ProgressSection only tests
 * for DONE.
 */
@Preview
@Composable
private fun ProgressPreview() {
    Column {
        ProgressSection(TempOrder.TempOrderStatus.INIT)
        Spacer(modifier = Modifier.height(40.dp))
        ProgressSection(TempOrder.TempOrderStatus.WAITING)
        Spacer(modifier = Modifier.height(40.dp))
        ProgressSection(TempOrder.TempOrderStatus.DONE)
    }
}

/**
 * Shows a card with two filled steps and a card with two requested steps. The constructor
 * arguments are positional, so their order must follow each constructor's parameters.
 */
@Preview
@Composable
private fun StepsPreview() {
    Column {
        StepsSection(
            departure = TempOrder.TempStep.FilledTempStep(
                "sample",
                "스미스",
                "01000000000",
                TempOrder.TempStep.TempStepStatus.INIT,
                Order.OrderStepsAction.LOAD_PICK,
                "",
                "",
                4.5,
                6.7,
                "서울시 광진구 능동",
                "1234 3층",
                "스미스빌딩",
                null,
            ),
            destination = TempOrder.TempStep.FilledTempStep(
                "sample",
                "스미스",
                "01000000000",
                TempOrder.TempStep.TempStepStatus.INIT,
                Order.OrderStepsAction.LOAD_DROP,
                "",
                "",
                4.5,
                6.7,
                "서울시 광진구 능동",
                "1234 3층",
                "스미스빌딩",
                null,
            ),
        )
        // The requested departure has a null inputted name and no details, while the destination
        // has both, which shows the different fallbacks.
        StepsSection(
            departure = TempOrder.TempStep.RequestedTempStep(
                "sample",
                null,
                "01000000000",
                TempOrder.TempStep.TempStepStatus.INIT,
                Order.OrderStepsAction.LOAD_PICK,
                "",
                "",
                "서울시 광진구 능동",
                null,
            ),
            destination = TempOrder.TempStep.RequestedTempStep(
                "sample",
                "스미스",
                "01000000000",
                TempOrder.TempStep.TempStepStatus.DONE,
                Order.OrderStepsAction.LOAD_DROP,
                "",
                "",
                "서울시 광진구 능동",
                TempOrder.TempStep.TempStepDetail(null, "역삼1동", null),
            ),
        )
    }
}
