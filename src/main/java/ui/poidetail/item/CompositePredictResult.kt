/*
 * Draws a 24-hour parking occupancy bar chart in a bordered box, with horizontal guide lines
 * behind it and a marker at the current hour. CompositePredictGraph owns a state map from hour to
 * the x position of each bar's center. Each bar writes its measured center into that map through a
 * callback. The map then places both the hour labels under the axis and the current-hour marker.
 * Labels and marker show up only after at least one bar has reported, so they follow the first
 * layout pass. Each bar's height animates from zero to occupancy over total lots, shrunk by one
 * plus the guide-line fraction.
 */
package ui.poidetail.item

import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral4
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary5
import androidx.compose.material.Text
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import java.util.Calendar
import kotlin.math.min
import parking2.Predict
import parking.occupancy.GuideLineType
import app.resource.DateUtils
import app.di6.NaviIcons
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import ui.dialog.toDp

@Composable
fun CompositePredictGraph(
    modifier: Modifier,
    predicts: List<Predict>,
    guideLines: List<GuideLineType>
) {
    val graphHeight = 120.dp
    val graphTopPadding = 22.dp
    val guideLineMax = 1f
    // The current-hour line runs from the marker's top (graphTopPadding minus 6dp) to 122dp,
    // reaching past the 120dp bar area.
    val todayLineHeight = 100.dp + graphTopPadding
    // One guide-line step as a share of full height; for example, four guide lines give 1 / 4 =
    // 0.25, which the bars use as headroom.
    val scaleUnit = guideLineMax / guideLines.count().toFloat()
    // A snapshot state map, so each reported bar center triggers recomposition of the label row
    // and the today marker.
    var barCenterPosMap = remember { mutableStateMapOf<Int, Dp>() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 175.dp)
            .border(1.dp, neutral6, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        //グラフ
        CompositePredictGraphContent(
            Modifier.padding(
                start = 46.dp,
                top = graphTopPadding,
                end = 16.dp
            ),
            predicts = predicts,
            barHeight = graphHeight,
            barFraction = scaleUnit,
            barCenterPosMap = barCenterPosMap,
            onBarCenterPosUpdated = { index, centerPos ->
                barCenterPosMap.put(index, centerPos)
            }
        )
        //ガイドライン
        CompositePredictGraphGuideLine(
            modifier = Modifier.padding(
                start = 20.dp,
                top = graphTopPadding,
                end = 20.dp
            ),
            graphHeight = graphHeight,
            guideLines = guideLines
        )

        // The marker needs a measured bar center for the current hour, so it is left out until
        // bars have reported positions.
        if (barCenterPosMap.isNotEmpty()) {
            //現在時間
            CompositePredictGraphToday(
                modifier = Modifier.padding(
                    start = 56.dp,
                    top = graphTopPadding - 6.dp
                ),
                lineHeight = todayLineHeight,
                barCenterPosMap = barCenterPosMap
            )
        }
    }
}

@Composable
fun CompositePredictGraphBar(
    modifier: Modifier,
    barFraction: Float,
    predict: Predict,
    barCenterPos: Dp,
    onBarCenterPosUpdated: (Dp) -> Unit
) {
    val density = LocalDensity.current
    // Occupancy ratio, for example 45 / 50 = 0.9; a zero lot count gives 0 instead of dividing by
    // zero.
    val targetValue =
        if (predict.totalLots != 0) predict.totalOccupancy.toFloat() / predict.totalLots else 0f
    val animationValue = remember { Animatable(0f) }
    // Keyed on predict, so new data restarts the bar from zero. The tween runs 800ms after a 500ms
    // delay.
    LaunchedEffect(predict) {
        animationValue.snapTo(0f)
        animationValue.animateTo(
            targetValue = targetValue,
            animationSpec = tween(800, 500, EaseOut)
        )
    }
    // Height fraction is value / (1 + barFraction) capped at 1; with barFraction 0.25 a full lot
    // (1.0) fills 0.8 of the row, and an overfull 1.3 is capped at 1. Full or overfull bars are
    // drawn at 0.9 alpha, others at 0.25.
    Spacer(
        modifier = modifier
            .fillMaxHeight(min(animationValue.value / (1f + barFraction), 1f))
            .alpha(if (targetValue >= 1f) .9f else .25f)
            .background(primary1, RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp))
            .onGloballyPositioned {
                // The x of the bar's bottom center, relative to the Row, converted to dp.
                val centerPos = it
                    .boundsInParent()
                    .bottomCenter
                    .x
                    .toDp(density)
                // A zero position means the bar is not placed yet. An unchanged position is
                // skipped so the map is not rewritten on every layout pass.
                if (centerPos != 0.dp && barCenterPos != centerPos) onBarCenterPosUpdated.invoke(
                    centerPos
                )
            }
    )
}

@Composable
fun CompositePredictGraphContent(
    modifier: Modifier,
    predicts: List<Predict>,
    barHeight: Dp,
    barFraction: Float,
    barCenterPosMap: Map<Int, Dp>,
    onBarCenterPosUpdated: (Int, Dp) -> Unit
) {
    // A sorted map keeps bars in hour order. A later prediction with the same hour replaces an
    // earlier one. A time that fails to parse is keyed -1, which sorts first and adds a 25th bar.
    val fullPredicts = sortedMapOf<Int, Predict>().apply {
        predicts.forEach { predict ->
            val key =
                with(DateUtils) { predict.time.fromDbDateStringToCalendar(dbDefault2) }
                    ?.get(Calendar.HOUR_OF_DAY)
                    ?: -1
            put(key, predict)
        }
        // hours without a prediction get placeholder data
        (0..23).forEach { i ->
            if (containsKey(i).not()) {
                // Placeholders take today's date with the missing hour set, so the time string
                // follows the same format as real entries.
                val current = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, i)
                }
                // Filler values come from the first prediction: its totalLots and a tenth of it by
                // integer division (57 gives 5). With no predictions, both are 0.
                val dummy = Predict(
                    with(DateUtils) { current.time.toDbDefault2String() },
                    predicts.firstOrNull()?.totalLots ?: 0,
                    (predicts.firstOrNull()?.totalLots ?: 0) / 10
                )
                put(i, dummy)
            }
        }
    }
    val density = LocalDensity.current
    // The first width is a fixed guess used until onSizeChanged reports the Row's real size.
    val containerSize = remember { mutableStateOf(DpSize(width = (360 - 24 - 98).dp, 0.dp)) }
    val containerPadding = 2.dp
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(barHeight)
                .onSizeChanged { size ->
                    containerSize.value =
                        DpSize(size.width.toDp(density), size.height.toDp(density))
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Each bar gets an equal share of the Row minus 2dp of gap; for example, 238dp / 24 =
            // 9.92dp, minus 2 gives about 7.92dp.
            val barWidth = (containerSize.value.width / fullPredicts.size) - containerPadding
            fullPredicts.entries.forEach {
                CompositePredictGraphBar(
                    modifier = Modifier.width(barWidth),
                    barFraction = barFraction,
                    predict = it.value,
                    barCenterPos = barCenterPosMap[it.key] ?: 0.dp,
                    onBarCenterPosUpdated = { barCenterPos ->
                        onBarCenterPosUpdated.invoke(
                            it.key,
                            barCenterPos
                        )
                    }
                )
            }
        }
        // One-dp baseline under the bars, drawn as the chart's x axis.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(neutral4)
        )
        AnimatedVisibility(
            visible = barCenterPosMap.isNotEmpty(),
            enter = fadeIn(),
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 10.dp, top = 3.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Only hours divisible by four get a label. The text is the position among the
                // filtered entries times four, not the key itself. The 10dp start padding matches
                // the Row's horizontal padding, so bar centers line up with label offsets.
                barCenterPosMap.entries.filter { it.key % 4 == 0 }.forEachIndexed { index, entry ->
                    val textSize = remember { mutableStateOf(DpSize.Zero) }
                    // Each label is shifted left by half its measured width so it centers on the
                    // bar. The offset is clamped at zero so the first label stays inside the box.
                    Text(
                        text = (index * 4).toString(),
                        modifier = Modifier
                            .padding(
                                start = (entry.value - textSize.value.width / 2f).coerceAtLeast(0.dp)
                            )
                            .onSizeChanged {
                                textSize.value =
                                    DpSize(it.width.toDp(density), it.height.toDp(density))
                            },
                        color = neutral2,
                        style = TypographyTokens.caption1Regular
                    )
                }
            }
        }
    }

}

@Composable
fun CompositePredictGraphGuideLine(
    modifier: Modifier,
    graphHeight: Dp,
    guideLines: List<GuideLineType>
) {
    // Each guide line is its own ConstraintLayout stacked in the parent Box and offset from the
    // top. Offsets split the height into size + 1 parts, so 120dp with three lines gives 30, 60
    // and 90dp.
    guideLines.forEachIndexed { index, guideLineType ->
        val topPadding = (graphHeight / (guideLines.size + 1)) * (index + 1)
        val canvasSize = remember { mutableStateOf(IntSize(0, 0)) }
        ConstraintLayout(
            modifier = modifier
                .padding(top = topPadding)
                .fillMaxWidth()
        ) {
            // The label is centered vertically on the line, and the line starts 7dp after the
            // label and stretches to the end.
            val (textView, lineView) = createRefs()
            when (guideLineType) {
                is GuideLineType.PrimaryGuideType -> {
                    Text(
                        text = guideLineType.label,
                        modifier = Modifier.constrainAs(textView) {
                            start.linkTo(parent.start)
                            top.linkTo(lineView.top)
                            bottom.linkTo(lineView.bottom)
                        },
                        color = primary5,
                        style = TypographyTokens.caption1Regular
                    )
                    // A primary guide is drawn as a solid 1dp red line.
                    Spacer(
                        modifier = Modifier
                            .constrainAs(lineView) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                                start.linkTo(textView.end, 7.dp)
                            }
                            .height(1.dp)
                            .background(Color.Red)
                    )
                }

                is GuideLineType.SecondaryGuideType -> {
                    Text(
                        text = guideLineType.label,
                        modifier = Modifier.constrainAs(textView) {
                            start.linkTo(parent.start)
                            top.linkTo(lineView.top)
                            bottom.linkTo(lineView.bottom)
                        },
                        color = neutral2,
                        style = TypographyTokens.caption1Regular
                    )
                    // The canvas width is captured through onSizeChanged and used as the dashed
                    // line's end point. Dashes are 10px on and 10px off.
                    Canvas(
                        modifier = Modifier
                            .constrainAs(lineView) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                                start.linkTo(textView.end, 7.dp)
                            }
                            .onSizeChanged { newIntSize -> canvasSize.value = newIntSize },
                        onDraw = {
                            val pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(10f, 10f),
                                0f
                            )
                            drawLine(
                                color = neutral4,
                                start = Offset.Zero,
                                end = Offset(canvasSize.value.width.toFloat(), 0f),
                                strokeWidth = 1.dp.toPx(),
                                pathEffect = pathEffect
                            )
                        }
                    )
                }

                else -> {

                }
            }
        }
    }
}

@Composable
fun CompositePredictGraphToday(
    modifier: Modifier,
    lineHeight: Dp,
    barCenterPosMap: Map<Int, Dp>
) {
    // The hour comes from the device clock at composition time and matches the hour keys of the
    // bar map.
    val today = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    // Subtracting 5dp centers the 10dp-wide marker on the bar center. An hour with no reported
    // position leaves the marker at the start.
    val startPadding = barCenterPosMap[today]?.minus(5.dp)?.coerceAtLeast(0.dp) ?: 0.dp
    Box(
        modifier = modifier
            .padding(start = startPadding)
            .width(10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = NaviIcons.navi_ic_predict_today),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .height(6.dp)
        )
        // The line starts 4dp down, overlapping the bottom 2dp of the 6dp icon, so the icon and
        // line read as one shape.
        Spacer(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 4.dp)
                .width(1.dp)
                .height(lineHeight)
                .background(neutral1)
        )
    }

}

@Preview
@Composable
fun PreviewCompositePredictResult() {

    TDesignTheme {
    }
}
