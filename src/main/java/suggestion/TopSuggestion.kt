/*
 * Shows a pill-shaped suggestion card just below the system bars. Unless hideToast is set, the
 * card slides down, widens while its text fades in, and later slides back up. TopSuggestion works
 * out the sizes and the off-screen offset, gets a SuggestionAnimateState, and reads its width,
 * translateY and alpha into the card. ToastAnimationEffect is the only code here that writes those
 * values, from a single coroutine. SuggestionTextSection lays out a bold title over a
 * prefix/postfix line, and splits the space between the two texts by the theme's ratios once they
 * stop fitting.
 */
package suggestion

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import image.DecacornImage
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.taxi.R
import unnamed.RenbezaTheme
import app.compose2.pxToDp
import app.compose2.rememberSystemBarsInsets
import app.compose2.toDp
import app.compose2.toMutableState
import app.compose2.toPx

@Composable
fun TopSuggestion(
    state: SuggestionState,
    onClick: () -> Unit,
    onImpression: () -> Unit,
    modifier: Modifier = Modifier,
    hideToast: Boolean = false,
) {
    val insets by rememberSystemBarsInsets()
    // Insets arrive in pixels and are converted before adding the 16dp gap, so the padding stays
    // in dp like the other sizes.
    val topPadding = pxToDp(insets.top) + 16.dp
    BoxWithConstraints(
        modifier = modifier.padding(top = topPadding),
        contentAlignment = Alignment.Center,
    ) {
        val animateWidth = 72.dp
        // Moving up by the card height (72dp) plus the top padding puts the card fully above the
        // screen edge. For example, a 24dp bar gives a 40dp padding and an offset of -112dp.
        val paddingTranslateY = (-72).dp - topPadding
        val animateState = rememberSuggestionAnimateState(
            animateWidth,
            paddingTranslateY,
            maxWidth,
            hideToast
        )

        // 텍스트 영역 폭
        val textWidth by remember { mutableStateOf(maxWidth - (76.dp + 38.dp)) }

        val theme = state.theme.toSuggestionTheme()

        // translationY is applied in pixels, which is why the effect converts dp to px before
        // animating it. The 36dp corner radius is half the 72dp height, so the ends stay fully
        // round at every animated width.
        Card(
            modifier = Modifier
                .width(animateState.width)
                .height(72.dp)
                .graphicsLayer(translationY = animateState.translateY),
            shape = RoundedCornerShape(36.dp),
            backgroundColor = theme.backgroundColor,
            border = BorderStroke(1.dp, theme.borderColor),
        ) {
            // Clicks are taken by the whole row, icon and arrow included. The 6dp padding sits
            // inside the clickable area.
            Row(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .padding(6.dp)
            ) {
                DecacornImage(
                    state.iconResId,
                    null,
                    Modifier
                        .align(Alignment.CenterVertically)
                        .background(theme.imageBackgroundColor, CircleShape)
                        .padding(4.dp)
                )
                Spacer(Modifier.width(10.dp))
                // textWidth is remembered without a key, so it keeps the value from the first
                // maxWidth: 360dp gives 360 - 114 = 246dp. wrapContentWidth with unbounded=true
                // lets the column keep that width while the card is still 72dp wide. The text
                // therefore does not reflow during the widening and only fades in through alpha.
                SuggestionTextSection(
                    state.title,
                    state.prefixMessage,
                    state.postfixMessage,
                    theme,
                    textWidth,
                    Modifier
                        .wrapContentWidth(Alignment.Start, unbounded = true)
                        .alpha(animateState.alpha)
                        .align(Alignment.CenterVertically)
                )
                Spacer(Modifier.width(12.dp))
                DecacornImage(
                    R.drawable.ic_16_arrow_right_big,
                    null,
                    Modifier.align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(theme.arrowColor)
                )
                Spacer(Modifier.width(12.dp))
            }
        }
        // With hideToast true no effect runs, so nothing here changes animateState after it is
        // created.
        if (!hideToast) {
            ToastAnimationEffect(
                initialWidth = animateWidth,
                hiddenTranslateY = paddingTranslateY,
                maxWidth = maxWidth,
                animateState = animateState,
                onImpression = onImpression
            )
        }
    }
}

/**
 * Measures the prefix and postfix texts after each layout and stores their widths in state. While
 * their sum plus the gap stays below textWidth, both texts keep their natural size. Once the sum
 * reaches textWidth, each text that has a ratio in the theme gets a non-filling weight, so the row
 * splits the width by those ratios and ellipsizes the overflow.
 */
@Composable
private fun SuggestionTextSection(
    title: String,
    prefixMessage: String,
    postfixMessage: String,
    theme: SuggestionTheme,
    textWidth: Dp,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    // index 0 : prefix 실측 폭, 1 : postfix 실측 폭, 2 : prefix/postfix 사이의 간격
    var widths by remember {
        // The 6dp at index 2 equals the Spacer between the texts, so the sum matches the row's
        // content width. The two zeros mean the first composition never applies weights.
        persistentListOf(0.dp, 0.dp, 6.dp).toMutableState()
    }

    // 총 텍스트 점유 길이 합산
    val totalWidth by remember(widths) {
        // This is recomputed whenever onTextLayout replaces the list. For example, 180dp + 90dp +
        // 6dp = 276dp, which is at least 246dp, so the weights apply.
        widths.reduce { acc, width -> acc + width }.toMutableState()
    }

    Column(
        modifier = modifier.width(textWidth),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            title.toStyledText(StyleDecorator.Bold),
            color = theme.textColor,
            maxLines = 1,
            style = RenbezaTheme.typography.body2
        )

        Spacer(Modifier.height(2.dp))

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight is applied only if both conditions hold. A null prefix ratio leaves this
            // text unweighted even when space runs out, so it takes its natural width first.
            Text(
                prefixMessage,
                modifier = Modifier.then(
                    if (totalWidth >= textWidth && theme.textWidthRatio.prefix != null) {
                        Modifier.weight(theme.textWidthRatio.prefix, false)
                    } else {
                        Modifier
                    }
                ),
                color = theme.textHighlightColor,
                style = RenbezaTheme.typography.body1B,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = { result ->
                    // 측정된 폭을 Dp 로 변환해 저장합니다.
                    widths = widths.set(0, result.multiParagraph.width.toDp(density))
                }
            )
            Spacer(Modifier.width(6.dp))
            // Same rule as the prefix, with the postfix ratio and slot 1 of widths.
            Text(
                postfixMessage,
                modifier = Modifier.then(
                    if (totalWidth >= textWidth && theme.textWidthRatio.postfix != null) {
                        Modifier.weight(theme.textWidthRatio.postfix, false)
                    } else {
                        Modifier
                    }
                ),
                color = theme.textColor,
                style = RenbezaTheme.typography.body1B,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = { result ->
                    // 측정된 폭을 Dp 로 변환해 저장합니다.
                    widths = widths.set(1, result.multiParagraph.width.toDp(density))
                }
            )
        }
    }
}

/**
 * 위에서 내려온 뒤 폭을 펼치고, 5초 후 다시 위로 올라가는 TopSuggestion의 animation logic
 */
@Composable
private fun ToastAnimationEffect(
    initialWidth: Dp,
    hiddenTranslateY: Dp,
    maxWidth: Dp,
    animateState: SuggestionAnimateState,
    onImpression: () -> Unit
) {
    val density = LocalDensity.current
    // The effect below starts only once. rememberUpdatedState makes it call the newest
    // onImpression instead of the one captured at launch.
    val currentOnImpression by rememberUpdatedState(onImpression)

    // Keyed on Unit, so the sequence runs once per entry into composition. It uses the sizes
    // captured at that moment, and it is cancelled if the composable leaves.
    LaunchedEffect(Unit) {
        // Slides from the hidden offset to 0 over 400ms. The call suspends, so the following steps
        // wait until the card is fully in place.
        animate(
            initialValue = hiddenTranslateY.toPx(density),
            targetValue = 0.dp.toPx(density),
            animationSpec = tween(400)
        ) { value, _ -> animateState.translateY = value }
        // The impression is reported only after the slide-in finishes. If the effect is cancelled
        // earlier, it is not reported.
        currentOnImpression()
        delay(100)
        // The width and alpha animations run in child coroutines, so they play together and do not
        // block the pause below.
        launch {
            animate(
                initialValue = initialWidth.toPx(density),
                targetValue = maxWidth.toPx(density),
                animationSpec = tween(400)
            ) { value, _ -> animateState.width = value.toDp(density) }
        }
        launch {
            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = tween(400)
            ) { value, _ -> animateState.alpha = value }
        }
        // The pause starts right after the two launches, so it overlaps their 400ms. The slide-up
        // therefore starts 400 + 100 + 5000 = 5500ms after the effect begins and ends at 5900ms.
        delay(5000)
        // Only translateY goes back. Width and alpha keep their expanded values while the card
        // leaves the screen.
        animate(
            initialValue = 0.dp.toPx(density),
            targetValue = hiddenTranslateY.toPx(density),
            animationSpec = tween(400)
        ) { value, _ -> animateState.translateY = value }
    }
}

/**
 * Coupon state with hideToast true, so no animation runs in the preview.
 */
@Preview
@Composable
private fun TopSuggestionPreview() {
    TopSuggestion(
        state = SuggestionState.Coupon(
            R.drawable.ic_52_category_taxi,
            "**쿠폰** 바로 사용 가능!",
            "해외차량호출",
            "10,000원 할인",
            SuggestionState.SuggestionKind.COUPON,
            emptyMap(),
            emptyMap(),
            null,
            null,
        ),
        onClick = {},
        onImpression = {},
        hideToast = true,
    )
}

/**
 * Same coupon state with hideToast false, so the slide, widening, fade and slide-up can be watched
 * in interactive preview mode.
 */
@Preview
@Composable
private fun TopSuggestionInteractivePreview() {
    TopSuggestion(
        state = SuggestionState.Coupon(
            R.drawable.ic_52_category_taxi,
            "**쿠폰** 바로 사용 가능!",
            "해외차량호출",
            "10,000원 할인",
            SuggestionState.SuggestionKind.COUPON,
            emptyMap(),
            emptyMap(),
            null,
            null,
        ),
        onClick = {},
        onImpression = {},
        hideToast = false,
    )
}

/**
 * Place state using the driver icon, with hideToast true.
 */
@Preview
@Composable
private fun TopSuggestionDriverPreview() {
    TopSuggestion(
        state = SuggestionState.Place(
            R.drawable.ic_52_category_driver,
            "이전에 **대리**로 갔던 곳",
            "회사",
            "가시나요?",
            SuggestionState.SuggestionKind.PLACE,
            emptyMap(),
            emptyMap(),
            null,
            null,
        ),
        onClick = {},
        onImpression = {},
        hideToast = true,
    )
}

/**
 * Place state using the taxi icon and a longer prefix, with hideToast true.
 */
@Preview
@Composable
private fun TopSuggestionTaxiPreview() {
    TopSuggestion(
        state = SuggestionState.Place(
            R.drawable.ic_52_category_taxi,
            "이전에 **택시**로 갔던 곳",
            "스타벅스 알파돔",
            "가시나요?",
            SuggestionState.SuggestionKind.PLACE,
            emptyMap(),
            emptyMap(),
            null,
            null,
        ),
        onClick = {},
        onImpression = {},
        hideToast = true,
    )
}
