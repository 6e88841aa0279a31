/*
 * Renders a delivery status card from one DeliveryOrderProgress: a header row, a description
 * bubble, then a vertical list of order steps. Data flows one way, from the progress model into
 * private composables, while the click callbacks are handed down unchanged to the header. The
 * header keeps one piece of local state, the help button's window bounds. These bounds are written
 * after layout and read by the tooltip popup, so the popup can only anchor correctly once the
 * button has been placed.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.visibility.ViewVisibility
import renbeza.button.RenbezaButtons
import com.kakao.taxi.R.drawable as RenbezaDrawableResources
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_CENTER
import ui.tooltip.RenbezaTooltips
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Public entry point for the card. viewVisibility defaults to Hide, so the tooltip appears only
 * when a caller passes ViewVisibility.Show. onTrackingClick receives the tracking URL string, not
 * the tracking number.
 */
@Composable
fun DeliveryStatusSection(
    orderProgress: DeliveryOrderProgress,
    modifier: Modifier = Modifier,
    viewVisibility: ViewVisibility = ViewVisibility.Hide,
    onClick: () -> Unit = {},
    onTrackingClick: (String) -> Unit = {},
) {
    // Only the top corners are rounded (8dp); the bottom corners stay square.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = RenbezaTheme.colors.primary2,
                shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                ),
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title, tracking and all callbacks pass straight through; this composable adds no
        // handling of its own.
        OrderStepTopView(
            title = orderProgress.title,
            tracking = orderProgress.tracking,
            viewVisibility = viewVisibility,
            onClick = onClick,
            onTrackingClick = onTrackingClick,
        );
        Column(
            modifier = Modifier.padding(start = 4.dp, top = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This drawable sits directly above the description row. That row's top-start corner
            // is 0dp while its other corners are 4dp, so the image and the row meet at that square
            // corner.
            RenbezaImage(
                resId = RenbezaDrawableResources.ic_tooltip_left_top,
                contentDescription = null,
            );
            // heightIn(min = 52.dp) keeps the bubble at least 52dp tall even when the description
            // is short or empty.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = RenbezaTheme.colors.primary6,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 4.dp,
                            bottomStart = 4.dp,
                            bottomEnd = 4.dp,
                        ),
                    )
                    .heightIn(min = 52.dp)
                    .padding(start = 20.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null description renders as an empty string, so the bubble is still drawn at
                // its minimum height rather than being omitted.
                Text(
                    text = orderProgress.description ?: "",
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body2,
                );
            }
        }
        Spacer(modifier = Modifier.height(16.dp));
        OrderStepProgressListView(steps = orderProgress.steps);
    }
}

@Composable
@Preview
private fun DeliveryStatusSectionPreview() {
    // The same non-highlighted step is listed twice, and the third step is highlighted so the
    // Lottie branch is exercised. The non-empty trackingUrl makes the tracking button show, while
    // the default Hide keeps the tooltip off.
    val step = DeliveryOrderProgress.Step(
        mainText = "결제",
        subText = "05.01(금) 13:38",
        isHighlighted = false,
    );
    val orderProcess = DeliveryOrderProgress(
        title = "**1~2일 이내** 픽업",
        description = "택배 기사님이 방문하여 픽업 예정입니다.",
        steps = listOf<DeliveryOrderProgress.Step>(
            step,
            step,
            DeliveryOrderProgress.Step(
                mainText = "배송",
                subText = "05.05(수) 예정 장정정 정정 정정 정 예정 미정 결결",
                isHighlighted = true,
            ),
        ),
        tracking = DeliveryOrderProgress.Tracking(
            trackingNo = "12345",
            trackingUrl = "2323",
        ),
    );
    DeliveryStatusSection(
        orderProgress = orderProcess,
    );
}

/*
 * 주문 현황 부분 구성 컴포저블
 */
@Composable
private fun OrderStepProgressListView(
    steps: List<DeliveryOrderProgress.Step>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isLast is true only for the final index, and it suppresses the connector line after that
        // row. With one step, index 0 equals lastIndex 0, so no line is drawn. An empty list
        // composes no rows at all.
        for ((index, step) in steps.withIndex()) {
            OrderStepProgressSingleView(
                step = step,
                isLast = (index == steps.lastIndex),
            );
        }
    }
}

@Composable
private fun OrderStepProgressSingleView(
    step: DeliveryOrderProgress.Step,
    isLast: Boolean,
    modifier: Modifier = Modifier,
) {
    // One colour is shared by both texts: primary1 for a highlighted step, neutral3 otherwise.
    val textColor =
        if (step.isHighlighted) RenbezaTheme.colors.primary1
        else RenbezaTheme.colors.neutral3;
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clearAndSetSemantics replaces the children's semantics with a single description, so
        // accessibility reads the whole row as one item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics {
                    // The two texts are joined with one space; for example, mainText "A" and
                    // subText "B" give "A B".
                    contentDescription = step.mainText + " " + step.subText
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (step.isHighlighted) {
                // The composition is loaded only for highlighted steps, so non-highlighted rows
                // never request the raw resource.
                val lottieComposition by rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(com.kakao.taxi.R.raw.order_step_indicator)
                );
                // The composition is null until it loads. derivedStateOf re-evaluates when that
                // state changes, giving true only once a composition exists with a duration above
                // 0. Until then, the static icon below is shown.
                val lottieVisible by remember {
                    derivedStateOf {
                        lottieComposition?.duration
                            ?.let { (it > 0f) == true }
                            ?: false;
                    }
                }
                if (lottieVisible) {
                    // iterations = Int.MAX_VALUE keeps the animation repeating. sizeIn sets only a
                    // 10dp minimum, with no maximum.
                    LottieAnimation(
                        composition = lottieComposition,
                        modifier = Modifier
                            .sizeIn(
                                minWidth = 10.dp,
                                minHeight = 10.dp,
                            ),
                        iterations = Int.MAX_VALUE,
                    );
                } else {
                    RenbezaImage(
                        resId = RenbezaDrawableResources.ic_24_schedule_nonlink,
                        contentDescription = null,
                    )
                }
            } else {
                RenbezaImage(
                    resId = RenbezaDrawableResources.ic_24_schedule_nonlink,
                    contentDescription = null,
                );
            }
            Spacer(modifier = Modifier.width(12.dp));
            Text(
                text = step.mainText,
                color = textColor,
                style = RenbezaTheme.typography.body1,
            );
            // The weighted spacer absorbs all leftover width, which pushes subText to the row's
            // end edge.
            Spacer(modifier = Modifier.weight(1f));
            Text(
                text = step.subText,
                color = textColor,
                style = RenbezaTheme.typography.body1,
            );
        }
        // The connector is a 1dp by 16dp line inset 12dp from the start, drawn between consecutive
        // steps.
        if (!isLast) {
            Box(modifier = Modifier
                .padding(start = 12.dp)
                .height(16.dp)
                .width(1.dp)
                .background(RenbezaTheme.colors.neutral5),
            );
        }
    }
}

@Composable
private fun OrderStepTopView(
    title: String,
    tracking: DeliveryOrderProgress.Tracking?,
    modifier: Modifier = Modifier,
    viewVisibility: ViewVisibility = ViewVisibility.Hide,
    onClick: () -> Unit = {},
    onTrackingClick: (String) -> Unit = {},
) {
    // Holds the help button's bounds in window coordinates and starts as Rect.Zero. Because
    // rectProvider reads it lazily, the tooltip uses whatever bounds were last recorded.
    var position by remember { mutableStateOf(Rect.Zero) }
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the only weighted child of the outer row. The unweighted tracking button is
        // measured first, and this row then takes all of the remaining width.
        Row(
            modifier = Modifier.weight(0.9f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fill = false lets the title shrink to its text instead of filling the space. This
            // keeps the help button right beside the title rather than pushed to the far edge.
            Text(
                modifier = Modifier.weight(0.9f, false),
                text = title.toStyledText(
                    StyleDecorator.Color(
                        color = RenbezaTheme.colors.primary1,
                    )
                ),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.title2B,
            );
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .onGloballyPositioned {
                        // The bounds are updated after every layout pass, so this write is what
                        // feeds the tooltip's anchor rect.
                        position = it.boundsInWindow();
                    }
                    .clearAndSetSemantics { },
            ) {
                RenbezaImage(
                    resId = RenbezaDrawableResources.ic_46_help,
                    contentDescription = null,
                );
            }
        }
        // The button shows only when tracking is non-null and its URL is non-empty. For example,
        // "2323" shows it, while "" or a null tracking hides it. That check is what the !! in the
        // click lambda depends on.
        if (!tracking?.trackingUrl.isNullOrEmpty()) {
            RenbezaButtons.OutlinedH30(
                onClick = { onTrackingClick(tracking?.trackingUrl!!) },
                modifier = Modifier,
            ) {
                Text(text = "배송조회");
            }
        }
        // The popup is always composed with visible = true, so whether it appears is decided only
        // by this Show check. Its anchor rect comes from the recorded help button bounds, and its
        // width is fixed at 193dp.
        if (viewVisibility is ViewVisibility.Show) {
            RenbezaTooltips.Popup.Black(
                visible = true,
                rectProvider = { position },
                alignment = Alignment.TopCenter,
                tooltipAnchorPosition = BOTTOM_CENTER,
                modifier = Modifier.width(193.dp),
            ) {
                Text(text = "배송 요청사항 안내글");
            }
        }
    }
}
