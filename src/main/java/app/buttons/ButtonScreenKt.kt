/*
 * Builds Material-themed Compose buttons and a two-slot row that arranges them. ButtonScreen
 * decides what fills a left and a right slot from its nullable content lambdas and click
 * callbacks. It then hands the drawing to NegativeButton, PositiveButton or WarningButton. All
 * three share one pattern: colors picked from an enabled flag, a 52dp minimum height, a click
 * routed through singleClickable and a Button semantics role. RoundedCheckBox is a stateless
 * checkbox whose checked state lives with the caller, MapFloatingButton is a circular clickable
 * icon card, and the preview functions render these pieces in light and dark setups.
 */
package app.buttons

import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.tDesignShape
import app.design.typography.tDesignTypography
import com.kakao.taxi.R
import app.text.styled.singleClickable

/**
 * Lays out up to two weighted slots in one Row. A custom slot lambda always wins over the built-in
 * button for its side: firstContent over the negative button on the left, secondContent over the
 * positive or warning button on the right. Each drawn slot gets weight 1f, so two slots split the
 * width evenly and a lone slot takes all of it. positiveTxt is required even when secondContent
 * replaces the positive button, and in that case it is not shown.
 */
@Composable
fun ButtonScreen(
    modifier: Modifier = Modifier,
    contentModifier: Modifier? = null,
    onNegativeClick: (() -> Unit)? = null,
    onPositiveClick: (() -> Unit)? = null,
    positiveTxt: String,
    negativeTxt: String?,
    positiveEnabled: Boolean = true,
    isWarning: Boolean = false,
    secondContent: @Composable (() -> Unit)? = null,
    firstContent: @Composable (() -> Unit)? = null,
) {
    // With all four of these null, the function emits no layout at all, not even an empty Column.
    if (firstContent != null || onNegativeClick != null || secondContent != null || onPositiveClick != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The elvis operator covers the whole padding and fillMaxWidth chain, so a
            // caller-supplied contentModifier replaces both the 24dp/20dp padding and the
            // full-width sizing rather than adding to them.
            Row(
                modifier = contentModifier ?: Modifier
                    .padding(top = 24.dp, start = 20.dp, end = 20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                when {
                    // The left slot is chosen once: if firstContent is set, onNegativeClick is not
                    // used for drawing, although it still decides the spacer further down.
                    firstContent != null -> Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        firstContent()
                    }

                    onNegativeClick != null ->
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A null negativeTxt falls back to the txt_no string resource, so
                            // callers can pass only the callback.
                            val safeText = negativeTxt ?: stringResource(com.kakao.taxi.R.string.txt_no)
                            NegativeButton(onClick = { onNegativeClick() }, text = safeText)
                        }
                }
                when {
                    // If neither secondContent nor onPositiveClick is set, the right slot is empty
                    // and the left slot spans the full row.
                    secondContent != null -> {
                        // The 10dp gap depends only on onNegativeClick being non-null, not on what
                        // the left slot drew; for example, firstContent with a null
                        // onNegativeClick gets no gap before secondContent.
                        if (onNegativeClick != null) Spacer(modifier = Modifier.width(10.dp))
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            secondContent()
                        }
                    }

                    onPositiveClick != null -> {
                        if (onNegativeClick != null) Spacer(modifier = Modifier.width(10.dp))
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The warning variant receives positiveEnabled as well, so it can be
                            // drawn disabled here.
                            if (isWarning) {
                                // Only isWarning picks between the two variants; with it false,
                                // the same onPositiveClick and positiveTxt go to PositiveButton.
                                WarningButton(onClick = { onPositiveClick() }, enabled = positiveEnabled, text = positiveTxt)
                            } else {
                                PositiveButton(
                                    onClick = { onPositiveClick() },
                                    text = positiveTxt,
                                    enabled = positiveEnabled
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Outlined button. The caller's modifier comes first in the chain, ahead of the built-in minimum
 * height, click handling and semantics.
 */
@Composable
fun NegativeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String,
) {
    // Enabled picks the theme's background and onBackground plus a 1dp secondary border. Disabled
    // switches to neutral6 and neutral5 and drops the border, so fill, text and outline all change
    // together.
    val backgroundColor = if (enabled) MaterialTheme.colors.background else neutral6
    val contentColor = if (enabled) MaterialTheme.colors.onBackground else neutral5

    // The same enabled flag that picks the colors is handed to singleClickable. Role.Button is set
    // so accessibility services announce this Surface as a button.
    Surface(
        modifier = modifier
            .heightIn(min = 52.dp)
            .singleClickable(enabled) { onClick() }
            .semantics { role = Role.Button },
        shape = tDesignShape.small,
        color = backgroundColor,
        contentColor = contentColor,
        border = if (enabled) BorderStroke(1.dp, MaterialTheme.colors.secondary) else null,
    ) {
        // Children that read the content alpha get the content color's own alpha instead of the
        // theme default. This keeps disabled neutral5 content from being dimmed a second time.
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            Box(contentAlignment = Alignment.Center) {
                // The color is passed to Text directly, so the label does not depend on the
                // Surface's content color being picked up.
                Text(text = text, color = contentColor)
            }
        }
    }
}

/**
 * Filled button with no border in either state. Unlike the other two buttons it accepts a
 * textStyle, which defaults to the theme's button typography.
 */
@Composable
fun PositiveButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.button,
) {
    // Enabled uses a primary fill with primary2 text. Disabled uses the same neutral6 and neutral5
    // pair as the other buttons, each of which also drops its border, so none shows an outline
    // when disabled.
    val backgroundColor = if (enabled) MaterialTheme.colors.primary else neutral6
    val contentColor = if (enabled) primary2 else neutral5

    Surface(
        modifier = modifier
            .heightIn(min = 52.dp)
            .singleClickable(enabled) { onClick() }
            .semantics { role = Role.Button },
        shape = tDesignShape.small,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            Box(contentAlignment = Alignment.Center) {
                Text(text = text, color = contentColor, style = textStyle)
            }
        }
    }
}

/**
 * Error-colored button with a secondary outline when enabled. It takes no modifier parameter, so
 * its size comes only from the 52dp minimum height and its parent's constraints.
 */
@Composable
fun WarningButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String,
) {
    val backgroundColor = if (enabled) MaterialTheme.colors.error else neutral6
    val contentColor = if (enabled) MaterialTheme.colors.onError else neutral5

    Surface(
        modifier = Modifier
            .heightIn(min = 52.dp)
            .singleClickable(enabled) { onClick() }
            .semantics { role = Role.Button },
        shape = tDesignShape.small,
        color = backgroundColor,
        contentColor = contentColor,
        border = if (enabled) BorderStroke(1.dp, MaterialTheme.colors.secondary) else null,
    ) {
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            Box(contentAlignment = Alignment.Center) {
                Text(text = text, color = contentColor)
            }
        }
    }
}

@Preview(
    name = "Light Mode - Two Buttons",
    showBackground = true
)
@Preview(
    name = "Dark Mode - Two Buttons",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
@Composable
fun TwoBtnLayoutPreview() {
    // With both callbacks set, this gives a negative button on the left, a 10dp gap and a positive
    // button on the right, each half the width.
    ButtonScreen(
        onNegativeClick = {},        // Negative 버튼 활성화
        onPositiveClick = {},        // Positive 버튼 활성화
        positiveTxt = "Yes",
        negativeTxt = "No"
    )
}

@Preview(
    name = "Light Mode - One Button",
    showBackground = true,
    backgroundColor = 0xFFffffff
)
@Preview(
    name = "Dark Mode - One Button",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF080b11
)
@Composable
fun OneBtnLayoutPreview() {
    // Only onPositiveClick is set, so the positive button fills the whole row width.
    ButtonScreen(
        onNegativeClick = null,
        onPositiveClick = {},        // Positive 버튼만
        positiveTxt = "닫기",
        negativeTxt = null
    )
}

@Preview(
    name = "Light Mode",
    showBackground = true,
    backgroundColor = 0xFFffffff
)
@Composable
fun LightModeOneBtnLayoutPreview() {
    // Unlike the earlier previews, this one wraps the row in TDesignTheme with darkTheme fixed to
    // false, so the buttons read their colors from that theme.
    TDesignTheme(darkTheme = false) {
        ButtonScreen(
            onNegativeClick = null,
            onPositiveClick = {},
            positiveTxt = "다음",
            negativeTxt = null
        )
    }
}

@Preview(
    name = "Dark Mode",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF080b11
)
@Composable
fun DarkModeOneBtnLayoutPreview() {
    // Same as the light variant, with darkTheme fixed to true alongside the night ui mode.
    TDesignTheme(darkTheme = true) {
        ButtonScreen(
            onNegativeClick = null,
            onPositiveClick = {},
            positiveTxt = "확 인",
            negativeTxt = null
        )
    }
}

@Preview(
    name = "Light Mode",
    showBackground = true,
    backgroundColor = 0xFFffffff
)
@Composable
fun LightModeTwoBtnLayoutPreview() {
    TDesignTheme(darkTheme = false) {
        ButtonScreen(
            onNegativeClick = {},
            onPositiveClick = {},
            positiveTxt = "확 인",
            negativeTxt = "취 소"
        )
    }
}

@Preview(
    name = "Dark Mode",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF080b11
)
@Composable
fun DarkModeTwoBtnLayoutPreview() {
    TDesignTheme(darkTheme = true) {
        ButtonScreen(
            onNegativeClick = null,
            onPositiveClick = null,
            positiveTxt = "확 인",
            negativeTxt = "취 소"
        )
    }
}

/**
 * Stateless checkbox: it never stores checked itself. It reports the requested new value through
 * checkChanged and only redraws as checked once the caller passes that value back in. Only the
 * 24dp box is clickable; the label beside it is not.
 */
@Composable
fun RoundedCheckBox(
    checked: Boolean = false,
    text: String,
    checkChanged: (Boolean) -> Unit,
    textStyle: TextStyle = tDesignTypography.body1
) {
    val colors = MaterialTheme.colors
    val shapes = tDesignShape

    val checkColor = colors.background
    val backgroundCheckedColor = colors.primary
    val backgroundUnCheckedColor = colors.background
    // The outline is drawn 1.5dp wide by the Card: primary when checked, onSecondary otherwise.
    val borderColor = if (checked) colors.primary else colors.onSecondary
    val textColor = colors.onPrimary

    val cardBorder = BorderStroke(1.5.dp, borderColor)

    Row(
        modifier = Modifier.height(48.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Card(
            modifier = Modifier
                .background(Color.Transparent)
                .padding(end = 6.dp),
            shape = shapes.small,
            border = cardBorder,
            elevation = 0.dp,
        ) {
            // Checked fills the box with primary. Unchecked uses background, which is also the
            // check tint, so the icon is always drawn but shows only against the primary fill.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(
                        color = if (checked) backgroundCheckedColor else backgroundUnCheckedColor
                    )
                    .clickable {
                        // Passes the negation of the current value; for example, an unchecked box
                        // reports true.
                        checkChanged(!checked)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "",
                    tint = checkColor,
                )
            }
        }

        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}

/**
 * Renders WarningButton inside TDesignTheme with its default arguments, so it shows the enabled
 * state.
 */
@Preview
@Composable
fun PreviewWarningButton() {
    TDesignTheme {
        WarningButton(
            text = "Click here",
            onClick = {}
        )
    }
}

/**
 * The opt-in is needed because the Card overload that takes onClick is marked experimental in
 * Material. That overload makes the whole circular card the click target.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapFloatingButton(
    modifier: Modifier,
    iconRes: Int,
    contentDescription: String? = "지도설정",
    onClick: () -> Unit,
) {
    // The modifier is required and only gains a Button role here. Unless the caller's modifier
    // sets a size, the card's size comes from the icon plus its 8dp padding on every side.
    Card(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        shape = CircleShape,
        elevation = 2.dp
    ) {
        // contentDescription defaults to a fixed label; passing null leaves the icon without a
        // spoken description.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.padding(8.dp)
        )
    }
}

// === 타일 미리보기 (Light / Dark) ===
@Preview(
    name = "MapFloatingButton - Tile (Light)",
    showBackground = true,
    widthDp = 24,
    heightDp = 24,
    backgroundColor = 0xFFD9D9D9
)
/**
 * Both tile previews use a 24 by 24 dp frame, each with its own background color; the second also
 * sets the night ui mode.
 */
@Preview(
    name = "MapFloatingButton - Tile (Dark)",
    showBackground = true,
    widthDp = 24,
    heightDp = 24,
    backgroundColor = 0xFFF18200,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
fun MapLayerButtonPreview() {
    TDesignTheme {
        // fillMaxWidth followed by wrapContentWidth and wrapContentHeight centers the card inside
        // the preview area instead of stretching it.
        MapFloatingButton(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically),
            iconRes = R.drawable.icon_item_add,
            contentDescription = "Tile",
            onClick = {},
        )
    }
}
