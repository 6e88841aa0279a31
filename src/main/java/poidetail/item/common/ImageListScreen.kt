/*
 * Shows a list of image sources as a horizontally swiped pager, drawing each page either as a
 * remotely loaded URL image with placeholder and error drawables or as a local drawable, both
 * cropped into rounded corners. One remembered pager state drives everything else: an effect
 * reports the current page to the caller, and an overlay counter built from the same page index
 * sits at the bottom centre unless hidden. Tapping a URL page hands the caller every item's URL
 * plus the tapped index. The default counter is a small pill reading "current / total".
 */
package poidetail.item.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.design.typography.TDesignTheme
import app.design.typography.caption1Regular
import app.design.typography.neutral3
import app.di6.NaviIcons
import app.resources7.ColorRes
import app.text.styled.singleClickable
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

@Composable
fun ImageListContent(
    modifier: Modifier,
    itemModifier: Modifier,
    itemPadding: PaddingValues = PaddingValues(0.dp),
    indicator: @Composable (Modifier, Int, Int) -> Unit = { indicatorModifier, current, total ->
        ImageListIndicator(indicatorModifier, current, total)
    },
    pagerContentPadding: PaddingValues = PaddingValues(0.dp),
    imageListItem: List<ImageSource>,
    @DrawableRes placeholderRes: Int = NaviIcons.navi_no_parking,
    @DrawableRes errorRes: Int = NaviIcons.navi_no_parking,
    hideIndicator: Boolean,
    onIndexChanged: (Int) -> Unit = {},
    onUrlClick: (List<String>, Int) -> Unit = { _, _ -> }
) {
    // The state is remembered across recompositions, so the visible page survives when the list or
    // callbacks change.
    val pagerState = rememberPagerState()
    val currentPage = pagerState.currentPage

    // Keyed on the page, so the effect restarts on each page change and also runs once on first
    // composition, reporting page 0 before any swipe.
    LaunchedEffect(currentPage) {
        onIndexChanged(pagerState.currentPage)
    }
    // The Box lets the indicator overlay the pager and be aligned against its bounds.
    Box(modifier = modifier) {
        HorizontalPager(
            count = imageListItem.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            contentPadding = pagerContentPadding,
            verticalAlignment = Alignment.CenterVertically,
        ) { index ->

            Box(
                modifier = itemModifier.clearAndSetSemantics {
                    // The spoken label replaces the children's semantics and is built from the
                    // list size and the 1-based page number, so the images themselves pass null
                    // descriptions.
                    contentDescription =
                        ", ${imageListItem.size} \uac1c \uc911 ${index + 1}\ubc88\uc9f8, \ub2e4\uc74c \uc0ac\uc9c4\uc744 \ubcf4\uc2dc\ub824\uba74 \uc2a4\uc640\uc774\ud551\ud558\uc138\uc694."
                },
                contentAlignment = Alignment.Center
            ) {
                // Indexing is safe because the pager count equals the list size.
                val item = imageListItem[index]
                when (item) {
                    is ImageSource.Url -> {
                        // The placeholder shows while loading and the error drawable shows if
                        // loading fails; both default to the same icon.
                        AsyncImage(
                            model = item.url,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(itemPadding)
                                .clip(RoundedCornerShape(8.dp))
                                .singleClickable {
                                    // The click maps the full list to URLs rather than just this
                                    // page, so the receiver gets the whole gallery and a 0-based
                                    // starting index.
                                    onUrlClick(imageListItem.map { (it as ImageSource.Url).url }, index)
                                },
                            placeholder = painterResource(placeholderRes),
                            error = painterResource(errorRes),
                            contentScale = ContentScale.Crop
                        )
                    }

                    is ImageSource.Res -> {
                        // Local drawables get the same padding, clipping and crop as URL pages but
                        // no click handler.
                        androidx.compose.foundation.Image(
                            painter = androidx.compose.ui.res.painterResource(item.res),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(itemPadding)
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
        // The indicator receives a 1-based page and the total: page index 2 of 5 items is passed
        // as 3 and 5, rendering "3 / 5".
        if(!hideIndicator) {
            indicator(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
                    // the indicator is hidden from accessibility services
                    .clearAndSetSemantics {

                    },
                pagerState.currentPage + 1,
                imageListItem.size
            )
        }
    }
}

@Composable
fun PreviewImageListScreen() {
    // The theme wraps no content, so the preview renders nothing.
    TDesignTheme {
    }
}

/**
 * Draws the page counter as white caption text inside a rounded neutral surface, taking its
 * placement from the caller's modifier.
 */
@Composable
internal fun ImageListIndicator(modifier: Modifier, current: Int, total: Int) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(15.dp),
        color = neutral3
    ) {
        // The horizontal padding keeps the text clear of the 15dp rounded ends.
        Text(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
            text = "$current / $total",
            color = colorResource(ColorRes.white1),
            style = caption1Regular
        )
    }
}
