/*
 * Offers two public top bars that both render through the private ToolbarLayout. The simple
 * overload fixes an opaque title with a back arrow, no divider and no more button; the list
 * overload derives title alpha from a LazyListState and exposes every flag.
 */
package app.design.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.typography.bg2
import app.design.typography.headlineRegular
import app.design.typography.neutral1
import app.design.typography.neutral6
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.text.styled.noRippleSingleClickable
import app.text.styled.singleClickable
import kotlin.math.min

/** The screens' 56dp top bar: back button and title. */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String,
    onClickBack: () -> Unit,
) {
    // Positional arguments: alpha 1f, back arrow shown, no divider, no option button and an empty
    // option handler.
    ToolbarLayout(modifier, title, 1f, true, false, false, onClickBack, {})
}

/**
 * The top bar over a scrolling list: the title fades in as the list scrolls (over its first 300px);
 * back arrow, or a close button when [isShowBackPrevious] is false; a divider under it once
 * [showBottomElevation]; the more button when [showOption].
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    title: String?,
    isShowBackPrevious: Boolean = true,
    showBottomElevation: Boolean = false,
    showOption: Boolean = false,
    finish: () -> Unit,
    clickOption: () -> Unit = {},
) {
    // derivedStateOf reads the scroll position but changes only when the computed alpha changes,
    // so once the alpha reaches 1 further scrolling no longer updates it.
    val titleAlpha by remember {
        derivedStateOf {
            // Offset is in pixels, and any later index forces full opacity: index 0 at offset 150
            // gives 0.5, index 0 at offset 300 gives 1.0, and index 1 at offset 150 gives 1.5,
            // which min caps at 1.
            min(1.0f, lazyListState.firstVisibleItemScrollOffset / 300.0f + lazyListState.firstVisibleItemIndex)
        }
    }
    ToolbarLayout(modifier, title, titleAlpha, isShowBackPrevious, showBottomElevation, showOption, finish, clickOption)
}

@Composable
private fun ToolbarLayout(
    modifier: Modifier,
    title: String?,
    titleAlpha: Float,
    isShowBackPrevious: Boolean,
    showBottomElevation: Boolean,
    showOption: Boolean,
    onClickBack: () -> Unit,
    onClickOption: () -> Unit,
) {
    // The empty noRippleSingleClickable gives the whole 56dp bar an empty click handler, so taps
    // on its blank area land here rather than on whatever lies behind it.
    Box(modifier = modifier.fillMaxWidth().height(56.dp).noRippleSingleClickable { }) {
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            // isShowBackPrevious only swaps the icon; either icon calls the same onClickBack,
            // which the list overload receives as finish.
            Image(
                painter = painterResource(if (isShowBackPrevious) DrawableIds.navi_ic_24_back_black else DrawableRes.navi_ic_24_close_black),
                contentDescription = null,
                modifier = Modifier.size(56.dp).singleClickable(onClick = onClickBack),
                contentScale = ContentScale.Inside,
            )
            // A null title renders as empty text; weight(1f) gives it all width left after the
            // icons, and the graphicsLayer alpha fades it without freeing its space.
            Text(
                text = title.orEmpty(),
                modifier = Modifier.weight(1f).graphicsLayer { alpha = titleAlpha },
                color = neutral1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = headlineRegular,
            )
            if (showOption) {
                Image(
                    painter = painterResource(DrawableRes.navi_ic_more),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp).singleClickable(onClick = onClickOption),
                    contentScale = ContentScale.Inside,
                )
            }
        }
        // Aligned to the bottom of the 56dp box, so the divider is drawn over the row rather than
        // adding height.
        if (showBottomElevation) {
            HorizontalDivider(modifier = Modifier.align(Alignment.BottomCenter), color = neutral6)
        }
    }
}
