/*
 * Draws one event banner as a 64dp-high tappable row: an image loaded asynchronously from the
 * banner on the left, then a column with a title line over a subtitle line, where the title line
 * may also show the product name. The caller supplies the EventBanner and an onClick callback, and
 * a tap anywhere in the box passes that same banner back. The component keeps no state of its own.
 * A lazily built sample banner feeds the preview so it can render without real data.
 */
package home.compose

import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.previewBox
import app.util.joinToNotNullString
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.adaptiveImageUrl
import com.kakao.t.data.model.remote.optimizeTitle
import compose.widget.text.RenbezaAutoSizeText
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * Built once, on first access, and read only by the preview below. Its constructor arguments are
 * positional, so their order must follow the EventBanner constructor.
 */
private val previewBanner: EventBanner by lazy {
    EventBanner(
        0L,
        0,
        "블랙",
        "",
        "",
        "예시택시 블랙 30% 할인",
        "",
        null,
        null,
        "",
        "월요일 2시부터 화요일 12시",
        "",
        null,
        null,
    )
}

@Preview
@Composable
private fun EventBannerPreview() {
    // The empty click lambda keeps the preview inert.
    EventBannerSection(
        banner = previewBanner,
        onClick = {},
    )
}

@Composable
fun EventBannerSection(
    banner: EventBanner,
    onClick: (EventBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The fixed 64dp height matches the 64dp image below, so the image spans the full height while
    // the text column is centered beside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .semantics {
                // Screen readers get one description built from a fixed label plus title and
                // sub_title. Blank fields are turned into null first rather than passed as empty
                // strings.
                contentDescription = joinToNotNullString(
                    "광고",
                    banner.title.ifBlank { null },
                    banner.sub_title.ifBlank { null },
                )
            }
            .clickable { onClick(banner) },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A null contentDescription marks the image as decorative, since the box's semantics
            // already describe the banner.
            AsyncImage(
                model = banner.adaptiveImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .previewBox(),
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Centered vertically even though the Row aligns to Top. With minimum heights of 20dp
            // and 16dp, the two text lines take at least 36dp of the 64dp row.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The title is capped at 200dp and one line. The auto-size text is given 14 as
                    // its font size and 12 as its minimum size, with an ellipsis for text that
                    // still does not fit.
                    RenbezaAutoSizeText(
                        text = banner.optimizeTitle,
                        modifier = Modifier
                            .widthIn(max = 200.dp)
                            .defaultMinSize(minHeight = 20.dp),
                        color = RenbezaTheme.colors.black1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = RenbezaTheme.typography.body2B,
                        minTextSize = 12.dp.fixedFontSize(),
                        fontSize = 14.dp.fixedFontSize(),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The product name label is composed only when product_name is not blank.
                    banner.product_name.ifBlank { null }?.let {
                        Text(
                            text = it,
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 10.dp.fixedFontSize(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = RenbezaTheme.typography.caption2,
                        )
                    }
                }
                // Unlike product_name, sub_title is composed even when blank, so its 16dp minimum
                // height still counts in the column.
                RenbezaAutoSizeText(
                    text = banner.sub_title,
                    modifier = Modifier
                        .widthIn(max = 200.dp)
                        .defaultMinSize(minHeight = 16.dp),
                    color = RenbezaTheme.colors.neutral2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.caption1,
                    minTextSize = 10.dp.fixedFontSize(),
                    fontSize = 12.dp.fixedFontSize(),
                )
            }
        }
    }
}
