/*
 * Shows a feed item's photo URLs either as one square image or as a horizontally scrolling strip,
 * choosing the layout by list size. Each image is loaded with Coil's AsyncImage, given a border
 * and clipped to a theme shape, and reports its position in the list through onPhotoItemClick. The
 * strip keeps its own LazyListState, so the scrollToStart flag can move it back to the first
 * photo.
 */
package nowhere.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * 通过传入Url展示图片
 *
 * @param item 图片的url链接
 * @param scrollToStart 如果列表为LazyRow，且是多图片展示，是否重新滑动到头部
 * @param onPhotoItemClick 图片点击回调
 */
@Composable
fun NowHereFeedItemPhotoContainerSection(
    item: List<String>,
    onPhotoItemClick: (itemIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
    scrollToStart: Boolean = false
) {
    // Exactly one URL takes the single-image branch. Every other size takes the strip branch,
    // including an empty list, which still lays out a 220dp-high row with no images.
    when (item.size) {
        1 -> {
            // The single image uses shape12 corners and the strip uses shape8. Border and clip get
            // the same shape value, so the outline follows the clipped corners.
            val imageCornerShape = RenbezaTheme.shapes.shape12
            // 单张图片，带圆角宽度自适应
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Remembered so the same interaction source survives recomposition; with
                // indication = null no press effect is drawn.
                val interactionSource = remember { MutableInteractionSource() }
                // Width is capped at 360dp before the 20dp side padding, so the image is at most
                // 320dp across (360 − 2 × 20). aspectRatio(1f) then makes it square from that
                // width, and Crop fills the square without stretching the picture.
                AsyncImage(
                    model = item[0],
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .widthIn(min = 0.dp, max = 360.dp)
                        .padding(horizontal = 20.dp)
                        .aspectRatio(1f, matchHeightConstraintsFirst = true)
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.primary6,
                            shape = imageCornerShape
                        )
                        .clip(imageCornerShape)
                        .throttledClickable(interactionSource = interactionSource, indication = null) {
                            // The index is always 0 here, because this branch only runs for a
                            // one-element list.
                            onPhotoItemClick(0)
                        }
                )
            }
        }

        else -> {
            // 多张图片，宽度根据高度等比缩放
            val lazyRowState = rememberLazyListState()
            val imageCornerShape = RenbezaTheme.shapes.shape8
            // The effect is keyed on scrollToStart, so it restarts only when the flag changes. A
            // change to true jumps to the first item. Staying true across recompositions does not
            // scroll again, and a change to false does nothing.
            LaunchedEffect(scrollToStart) {
                if (scrollToStart) {
                    lazyRowState.scrollToItem(0)
                }
            }
            // The row is fixed at 220dp high. The 20dp content padding insets the first and last
            // photos from the edges, and photos are spaced 4dp apart.
            LazyRow(
                state = lazyRowState,
                modifier = modifier
                    .fillMaxWidth()
                    .height(220.dp),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // itemsIndexed passes each URL together with its position, and that position is
                // the index handed back to onPhotoItemClick.
                itemsIndexed(item) { itemIndex, imageItem ->
                    val interactionSource = remember { MutableInteractionSource() }
                    // Height fills the 220dp row and width follows the 0.72 ratio, so each photo
                    // is about 158dp wide (220 × 0.72 = 158.4). Crop trims images whose own
                    // proportions differ.
                    AsyncImage(
                        model = imageItem,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(0.72f, matchHeightConstraintsFirst = true)
                            .border(
                                width = 1.dp,
                                color = RenbezaTheme.colors.primary6,
                                shape = imageCornerShape
                            )
                            .clip(imageCornerShape)
                            .throttledClickable(interactionSource = interactionSource, indication = null) {
                                // Each item remembers its own interaction source, so presses on
                                // one photo share no state with another.
                                onPhotoItemClick(itemIndex)
                            }
                    )
                }
            }
        }
    }
}

/**
 * Preview with one URL, which shows the single square image branch.
 */
@Preview
@Composable
private fun previewSingleImage() = RenbezaTheme {
    NowHereFeedItemPhotoContainerSection(
        item = listOf(
            "https://cdn2.ttjihe.com/userallimg/180814/624936_1534215784.jpg"
        ),
        onPhotoItemClick = {}
    )
}

/**
 * Preview with two URLs, the smallest list that shows the scrolling strip.
 */
@Preview
@Composable
private fun previewMultipleImages() = RenbezaTheme {
    NowHereFeedItemPhotoContainerSection(
        item = listOf(
            "https://cdn2.ttjihe.com/userallimg/180814/624936_1534215784.jpg",
            "https://temp.im/350x200"
        ),
        onPhotoItemClick = {}
    )
}
