package parking.home.ui

import C0.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.resources7.DrawableRes
import effect.shimmer
import strings.StringRes

// Placeholder sheet of shimmering empty texts shown while the content is loading.
@Suppress("Detekt.LongMethod", "MagicNumber")
@Composable
fun SheetLoading(modifier: Modifier, height: Dp) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The weight gives this column whatever width the 74dp image and its 20dp end padding
            // leave. The horizontal padding then narrows the bars by another 40dp. The 12dp top
            // padding matches the image's top padding, so the two start level.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .weight(1f)
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty Text still measures one line of its style, so each shimmer bar is one
                // line tall at that style's height. maxLines has no effect on an empty string.
                Text(
                    text = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .shimmer(),
                    color = TDesignColors.neutral1,
                    maxLines = 2,
                    style = TypographyTokens.headlineBold,
                )
                // The top padding comes before shimmer(), so the 6dp gap is not part of the
                // shimmer area. The same holds wherever padding precedes shimmer().
                Text(
                    text = "",
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .fillMaxWidth()
                        .shimmer(),
                    color = TDesignColors.neutral2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TypographyTokens.body1Regular,
                )
            }
            Image(
                painter = painterResource(DrawableRes.navi_im_66_default_none_02),
                contentDescription = stringResource(StringRes.parking_content_description_parking_lot_empty),
                modifier = Modifier
                    .padding(end = 20.dp, top = 12.dp)
                    .size(width = 74.dp, height = 48.dp)
                    .clip(RoundedCornerShape(4.dp)),
            )
        }
        Box(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 30.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty Text has no width of its own, so each bar needs an explicit width or
                // fillMaxWidth(). Without one, the shimmer would have nothing to draw on. The
                // different fixed widths make the bars look like text of varied length.
                Text(
                    text = "",
                    modifier = Modifier
                        .width(88.dp)
                        .shimmer(),
                    color = TDesignColors.neutral1,
                    style = TypographyTokens.body1Bold,
                )
                // SpaceBetween puts the 91dp bar at the start edge and the 63dp bar at the end
                // edge.
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "",
                        modifier = Modifier
                            .width(91.dp)
                            .shimmer(),
                        color = TDesignColors.neutral1,
                        style = TypographyTokens.body1Regular,
                    )
                    Text(
                        text = "",
                        modifier = Modifier
                            .width(63.dp)
                            .shimmer(),
                        color = TDesignColors.neutral1,
                        style = TypographyTokens.headlineBold,
                    )
                }
                Text(
                    text = "",
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .width(154.dp)
                        .shimmer(),
                    color = TDesignColors.neutral2,
                    style = TypographyTokens.body2Regular,
                )
            }
        }
    }
}
