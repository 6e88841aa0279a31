/*
 * Renders a home-screen recommendation block that shows one prediction at a time from a
 * HistoryRecommendation, with a header row and a horizontal row of recommendation cards below it.
 * A remembered page index picks the current prediction, and the header's "more" button advances it
 * cyclically and scrolls the shared card list back to its first card. Exposure events are logged
 * each time the shown prediction changes, and click events for the button and cards go through
 * logTiaraEvent with maps built by the toTiaraMetaMap extensions. Private previews feed the
 * composables lazily built sample data to exercise the one-, two- and many-card layouts.
 */
package presentation.home.recommendation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.compose2.calculateHorizontalPadding
import app.compose2.previewBox
import app.resources8.DrawableResources
import com.kakao.t.presentation.home.compose.disableHomeContainerPagerOnPressed
import com.kakao.t.presentation.home.compose.rememberHomeContainerPager
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import recommend.HistoryRecommendation
import recommend.HistoryRecommendation.IconCode
import recommend.HistoryRecommendation.Prediction
import recommend.HistoryRecommendation.Recommendation
import unnamed.RenbezaTheme

/**
 * Nothing is drawn when prediction or its list is null, or when the list is empty. onItemClick is
 * invoked before the click events are logged.
 */
@Composable
fun PredictiveRecommendation(
    prediction: HistoryRecommendation?,
    analytics: AnalyticsAdapter?,
    onItemClick: (Recommendation) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp)
) {
    val coroutineScope = rememberCoroutineScope()
    // Holds the raw page index, which only ever takes non-negative values from the modulo below;
    // it is clamped before use rather than trusted directly.
    var pageIndex by remember {
        mutableIntStateOf(0)
    }
    val predictions = prediction?.predictions ?: return
    // The index is never reset when the list changes. If the list shrinks below the current index,
    // the last prediction is shown instead, and the next tap moves on from it.
    val currentIndex = pageIndex.coerceAtMost(predictions.lastIndex)
    // With an empty list lastIndex is -1, so currentIndex becomes -1, getOrNull yields null and
    // the composable returns without drawing anything.
    val currentPrediction = predictions.getOrNull(currentIndex) ?: return
    val pager by rememberHomeContainerPager()
    val lazyListState = rememberLazyListState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The advance wraps around, for example with 3 predictions and currentIndex 2 the next
        // index is (2 + 1) % 3 = 0. If pageIndex was 4 and the list shrank to 3 entries,
        // currentIndex is 2 and the tap also lands on 0.
        PredictionSection(
            prediction = currentPrediction,
            pageCount = predictions.size,
            onClick = {
                logTiaraEvent(
                    analytics = analytics,
                    actionName = "홈_메인_TPO추천더보기클릭",
                    customProps = currentPrediction.toTiaraMetaMap()
                )
                pageIndex = (currentIndex + 1) % predictions.size
                coroutineScope.launch {
                    // The same LazyListState is shared by every prediction, so without this reset
                    // the new prediction's cards would open at the previous scroll offset.
                    lazyListState.scrollToItem(0)
                }
            },
            modifier = Modifier.padding(contentPadding)
        )
        Spacer(modifier = Modifier.height(8.dp))
        RecommendationSection(
            prediction = currentPrediction,
            contentPadding = contentPadding,
            listState = lazyListState,
            onItemClick = {
                onItemClick(it)
                logTiaraEvent(
                    analytics = analytics,
                    actionName = "홈_메인_TPO추천클릭",
                    customProps = currentPrediction.toTiaraMetaMap()
                )
                logTiaraEvent(
                    analytics = analytics,
                    actionName = "홈_메인_TPO추천클릭",
                    customProps = it.toTiaraMetaMap()
                )
            },
            modifier = Modifier.disableHomeContainerPagerOnPressed(pager)
        )
    }
    // Re-runs whenever the key changes, so each newly shown prediction logs one exposure event for
    // itself followed by one per recommendation, all under the same action name.
    LaunchedEffect(currentPrediction) {
        logTiaraEvent(
            analytics = analytics,
            actionName = "홈_메인_TPO추천노출",
            customProps = currentPrediction.toTiaraMetaMap()
        )
        currentPrediction.recommendations.forEach {
            logTiaraEvent(
                analytics = analytics,
                actionName = "홈_메인_TPO추천노출",
                customProps = it.toTiaraMetaMap()
            )
        }
    }
}

/**
 * Header-only preview with a single page, so the "more" button is not drawn.
 */
@Composable
private fun SinglePredictionPreview() {
    PredictionSection(
        prediction = previewPredictionList.first(),
        pageCount = 1,
        onClick = {},
        modifier = Modifier.padding(20.dp)
    )
}

/**
 * Header-only preview with two pages, so the "more" button appears.
 */
@Composable
private fun MultiplePredictionPreview() {
    PredictionSection(
        prediction = previewPredictionList.first(),
        pageCount = 2,
        onClick = {},
        modifier = Modifier.padding(20.dp)
    )
}

/**
 * FlowRow with SpaceBetween puts the title group at the start and the button at the end; when both
 * do not fit on one line the button wraps below with the 4 dp vertical spacing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PredictionSection(
    prediction: Prediction,
    pageCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    when (prediction.iconCode) {
                        IconCode.NOTICE -> DrawableResources.ic_16_notice_fill_blue
                        IconCode.PLACE -> DrawableResources.ic_16_map_blue
                        IconCode.HISTORY -> DrawableResources.ic_16_doc_fill_blue
                        IconCode.RECENT -> DrawableResources.ic_16_clock_fill_blue
                        IconCode.SEARCH -> DrawableResources.ic_16_search_blue
                    }
                ),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = prediction.recommendTitle.toStyledText(StyleDecorator.ColorHighlight),
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body1B
            )
        }
        // The button is only shown when there is another prediction to move to.
        if (pageCount > 1) {
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = false,
                            radius = 16.dp
                        ),
                        onClick = onClick
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_16_reload_gray),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "추천 더보기",
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2
                )
            }
        }
    }
}

/**
 * Keeps all three predictions but trims each to one card, exercising the full-width single-card
 * layout and the "more" button.
 */
@Composable
private fun SingleRecommendationPreview() {
    PredictiveRecommendation(
        prediction = previewPrediction.copy(
            predictions = previewPredictionList.map { prediction ->
                prediction.copy(recommendations = prediction.recommendations.take(1))
            }
        ),
        analytics = null,
        onItemClick = {},
        modifier = Modifier.padding(vertical = 20.dp)
    )
}

/**
 * Leaves two predictions with two cards each, exercising the half-width layout.
 */
@Composable
private fun PairRecommendationPreview() {
    PredictiveRecommendation(
        prediction = previewPrediction.copy(
            predictions = previewPredictionList.drop(1).map { prediction ->
                prediction.copy(recommendations = prediction.recommendations.take(2))
            }
        ),
        analytics = null,
        onItemClick = {},
        modifier = Modifier.padding(vertical = 20.dp)
    )
}

/**
 * Leaves only the last prediction with all three cards, so cards use the fixed width and the
 * header shows no button.
 */
@Composable
private fun MultipleRecommendationPreview() {
    PredictiveRecommendation(
        prediction = previewPrediction.copy(
            predictions = previewPredictionList.drop(2)
        ),
        analytics = null,
        onItemClick = {},
        modifier = Modifier.padding(vertical = 20.dp)
    )
}

/**
 * Card widths are derived from the space measured by BoxWithConstraints and from the padding and
 * spacing, so one or two cards exactly fill the row inside the content padding.
 */
@Composable
private fun RecommendationSection(
    prediction: Prediction,
    contentPadding: PaddingValues,
    listState: LazyListState,
    onItemClick: (Recommendation) -> Unit,
    modifier: Modifier = Modifier
) {
    val itemSpacing = 8.dp
    // If the padding is 20 dp on each side this is 40 dp; with a 360 dp maxWidth one card is 320
    // dp and two cards are (360 - 40 - 8) / 2 = 156 dp each.
    val horizontalPadding = contentPadding.calculateHorizontalPadding()
    BoxWithConstraints(
        modifier = modifier
    ) {
        LazyRow(
            state = listState,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Items are addressed by index into the recommendation list, so an empty list produces
            // no cards.
            items(prediction.recommendations.size) { index ->
                val recommendation = prediction.recommendations[index]
                // One or two items share the visible width; more items use a fixed width
                val itemWidth = when (prediction.recommendations.size) {
                    1 -> maxWidth - horizontalPadding
                    2 -> (maxWidth - horizontalPadding - itemSpacing) / 2
                    else -> 156.dp
                }
                val shape = RoundedCornerShape(8.dp)
                // Background is painted with the rounded shape, and clip comes before clickable so
                // the press ripple stays inside the rounded corners; every card has the same 162
                // dp height whatever its width.
                Column(
                    modifier = Modifier
                        .size(
                            width = itemWidth,
                            height = 162.dp
                        )
                        .background(RenbezaTheme.colors.primary6, shape)
                        .clip(shape)
                        .clickable { onItemClick(recommendation) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = recommendation.itemTitle,
                            color = RenbezaTheme.colors.primary1,
    	                    style = RenbezaTheme.typography.caption1
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(DrawableResources.ic_16_arrow_right_blue),
                            contentDescription = null
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = recommendation.phrase,
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = RenbezaTheme.colors.neutral1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = RenbezaTheme.typography.body1B
                    )
                    // The weighted spacer takes the remaining card height, pushing the image to
                    // the bottom end corner of the card.
                    Spacer(modifier = Modifier.weight(1f))
                    AsyncImage(
                        model = recommendation.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 4.dp, bottom = 4.dp)
                            .size(68.dp)
                            .align(Alignment.End)
                            .previewBox()
                    )
                }
            }
        }
    }
}

/**
 * Default-padding preview over all three sample predictions.
 */
@Composable
private fun PredictiveRecommendationXmlPreview() {
    PredictiveRecommendation(
        prediction = previewPrediction,
        analytics = null,
        onItemClick = {}
    )
}

/**
 * Preview data is built lazily on first access and shared by all previews.
 */
private val previewPrediction by lazy {
    HistoryRecommendation(
        predictions = previewPredictionList
    )
}

/**
 * Every sample prediction reuses the same three-card list; exposureRank values run 1 to 3 in list
 * order.
 */
private val previewPredictionList by lazy {
    listOf(
        Prediction(
            iconCode = IconCode.SEARCH,
            exposureRank = 1,
            recommendType = "ON_DEMAND",
            recommendTitle = "**레저/티켓** 이용중 맞춤 제안",
            recommendations = previewRecommendationList
        ),
        Prediction(
            iconCode = IconCode.HISTORY,
            exposureRank = 2,
            recommendType = "COMPLETED",
            recommendTitle = "최근 이용 **렌터카** 맞춤 제안",
            recommendations = previewRecommendationList
        ),
        Prediction(
            iconCode = IconCode.RECENT,
            exposureRank = 3,
            recommendType = "RESERVATION",
            recommendTitle = "**렌터카** 예약과 함께 이용",
            recommendations = previewRecommendationList
        )
    )
}

/**
 * Sample cards have empty image URLs, and their exposureRank values are not in list order, which
 * is visible in the logged order metadata.
 */
private val previewRecommendationList by lazy {
    listOf(
        Recommendation(
            productCode = "PARKING",
            exposureRank = 3,
            itemTitle = "주차",
            imageUrl = "",
            landingUrl = "exampleapp://parking/recommend?dest_lat=37.403043&dest_lng=126.9217597&dest_name=안양역&ref=cross",
            phrase = "안양역 주변 주차장 찾기"
        ),
        Recommendation(
            productCode = "CAR_WASH",
            exposureRank = 1,
            itemTitle = "방문세차",
            imageUrl = "",
            landingUrl = "exampleapp://carwash?ref=cross",
            phrase = "방문세차 예약하기"
        ),
        Recommendation(
            productCode = "LEISURE",
            exposureRank = 2,
            itemTitle = "레저/티켓",
            imageUrl = "",
            landingUrl = "exampleapp://leisure?ref=cross",
            phrase = "레저티켓 보러가기"
        )
    )
}

/**
 * Metadata attached to prediction-level events; the rank is sent as its decimal string.
 */
private fun Prediction.toTiaraMetaMap(): Map<String, String> {
    return mapOf(
        "recomm_type" to recommendType,
        "recomm_title" to recommendTitle,
        "recomm_order" to exposureRank.toString(),
    )
}

/**
 * Metadata attached to card-level events, using item-specific keys so both maps can be logged
 * under one action name without key collisions.
 */
private fun Recommendation.toTiaraMetaMap(): Map<String, String> {
    return mapOf(
        "recomm_item_title" to itemTitle,
        "recomm_item_category" to productCode,
        "recomm_item_order" to exposureRank.toString()
    )
}

/**
 * With a null adapter the safe call skips logging entirely, which is how the previews run without
 * analytics. Every call in this file leaves eventMetas as the empty default.
 */
private fun logTiaraEvent(
    analytics: AnalyticsAdapter?,
    actionName: String,
    eventMetas: Map<String, String> = emptyMap(),
    customProps: Map<String, String> = emptyMap()
) {
    analytics?.logTiara(
        event = AnalyticsEvent.NewTiaraEvent(
            actionName = actionName,
            customProps = customProps,
            eventMetas = eventMetas
        )
    )
}
