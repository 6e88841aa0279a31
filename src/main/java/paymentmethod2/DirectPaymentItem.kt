/*
 * Draws a fixed-size card for one payment option, with the given title and a one-line notice badge
 * in the lower-left corner and a small logo in the upper-right. The logo's image source depends on
 * which ExternalDisplayType variant is passed in. The preview at the end renders the card inside
 * RenbezaTheme, so the theme values the card reads are available.
 */
package paymentmethod2

import androidx.compose.material.Card
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import app.compose2.fixedFontSize
import app.resources8.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import compose.widget.text.RenbezaText
import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType
import coil.request.ImageRequest
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme
import androidx.compose.ui.semantics.semantics

@Composable
fun DirectPaymentItem(
    cardTitle: String,
    displayType: ExternalDisplayType?,
    modifier: Modifier = Modifier,
) {
    // Merging descendants makes accessibility services treat the card as one node, so the title
    // and badge are read together.
    Card(
        modifier = modifier.semantics(mergeDescendants = true, properties = {}),
        shape = RenbezaTheme.shapes.shape12,
        border = BorderStroke(
            width = 1.dp,
            color = RenbezaTheme.colors.neutral6
        ),
        elevation = 0.dp,
    ) {
        // The box has a fixed 232 by 128 dp size, so long content is clipped or ellipsized rather
        // than enlarging the card. Each child sets its own corner with align, which overrides the
        // TopStart default.
        Box(
            modifier = Modifier
                .size(232.dp, 128.dp)
                .background(
                    color = RenbezaTheme.colors.primary2,
                    shape = RenbezaTheme.shapes.shape12,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The column is pinned to the bottom-left with 16 dp padding, which stacks the title
            // above the badge at the card's lower edge.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenbezaText(
                    text = cardTitle,
                    style = RenbezaTheme.typography.body2B,
                    fontSize = 14.dp.fixedFontSize(),
                    color = RenbezaTheme.colors.neutral1
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The badge text comes from a string resource and is limited to one ellipsized
                // line, so a long translation is cut off instead of wrapping.
                RenbezaText(
                    modifier = Modifier
                        .background(
                            color = RenbezaTheme.colors.primary5_1,
                            shape = RenbezaTheme.shapes.shape12
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    text = stringResource(StringIds.payment_setup_dialog_unable_point_coupon),
                    style = RenbezaTheme.typography.caption2,
                    fontSize = 10.dp.fixedFontSize(),
                    color = RenbezaTheme.colors.primary5,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // With 16 dp top padding and 12 dp end padding, the 36 by 24 dp logo sits in the
            // top-right corner. It has no content description because the card's merged semantics
            // already carry the text.
            Image(
                modifier = Modifier
                    .padding(top = 16.dp, end = 12.dp)
                    .size(36.dp, 24.dp)
                    .align(Alignment.TopEnd),
                painter = rememberAsyncImagePainter(
                    model = when (displayType) {
                        is ExternalDisplayType.CustomUrl -> ImageRequest.Builder(LocalContext.current)
                            .data(displayType.url)
                            .apply {
                                // A non-null fallbackRes is shown both while the URL loads and if
                                // loading fails. When it is null, neither image is set.
                                displayType.fallbackRes?.let {
                                    placeholder(it)
                                    error(it)
                                }
                            }
                            .build()

                        is ExternalDisplayType.CustomDrawableRes -> displayType.resId

                        else -> {
                        } // do nothing
                    }
                ),
                contentDescription = null,
            )
        }
    }
}

/**
 * The preview passes a null displayType, so the logo's model comes from the else branch.
 */
@Composable
private fun DirectPaymentPreview() {
    RenbezaTheme {
        DirectPaymentItem(
            "TODO()",
            displayType = null,
        )
    }
}
