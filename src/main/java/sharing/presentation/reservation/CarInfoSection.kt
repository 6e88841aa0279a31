/*
 * Draws a horizontally centered card for one car. From top to bottom it shows a Coil-loaded image,
 * the model name, a description line and an outlined detail button. Fixed spacers separate the
 * pieces, and a trailing 24dp gap ends the card. Clicks on the button go through a remembered
 * throttled wrapper before reaching the caller's onClick. Two previews render the card inside
 * RenbezaTheme, one with a styled description and one with a plain one.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun CarInfoSection(
    imageUrl: String?,
    modelName: String,
    description: CharSequence,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The default car drawable is the placeholder while loading, the error image on failure
        // and the fallback for a null URL, so the 170x95dp slot never shows an empty frame.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(170.dp)
                .height(95.dp),
            placeholder = painterResource(DrawableResourceIds.img_car_default),
            error = painterResource(DrawableResourceIds.img_car_default),
            fallback = painterResource(DrawableResourceIds.img_car_default),
        )

        Spacer(Modifier.height(8.dp))

        RenbezaText(
            text = modelName,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )

        Spacer(Modifier.height(2.dp))

        // An AnnotatedString passes through with its spans intact. Any other CharSequence is
        // flattened with toString and wrapped, so only AnnotatedString styling survives.
        RenbezaText(
            text = description as? AnnotatedString ?: AnnotatedString(description.toString()),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )

        Spacer(Modifier.height(12.dp))

        // The button gets the remembered throttled wrapper rather than onClick itself, so taps are
        // first handled by rememberThrottled.
        val throttledOnClick = rememberThrottled(block = { onClick() })

        RenbezaButtons.OutlinedH30(
            onClick = throttledOnClick,
            content = {
                RenbezaText(
                    text = stringResource(StringIds.sharing_reservation_car_info_detail),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.caption1,
                )
            },
        )

        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Styled case: toStyledText applies the primary1 color decoration, so the description takes the
 * AnnotatedString branch.
 */
@Preview
@Composable
private fun Preview1() {
    RenbezaTheme {
        CarInfoSection(
            imageUrl = "",
            modelName = "EV6",
            description = "2021 · 전기 70% · ** 서울만 반납 가능**".toStyledText(
                StyleDecorator.Color(RenbezaTheme.colors.primary1),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Plain case: the String description takes the toString-and-wrap path.
 */
@Preview
@Composable
private fun Preview2() {
    RenbezaTheme {
        CarInfoSection(
            imageUrl = "",
            modelName = "EV6",
            description = "2021 · 전기 70%",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
