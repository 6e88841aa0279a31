/*
 * Renders a titled two-column grid of tappable cards, each showing an icon, a subtitle and a
 * title, from a QuickSquare content model. The caller supplies the content and a click callback;
 * each card reports its own position and item back through that callback. Accessibility semantics
 * are set by hand: the grid declares its row and column counts, and each card replaces its
 * children's semantics with a single description plus its grid cell. A preview and a four-item
 * sample model sit below for design-time rendering.
 */
package app.travel.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.VerticalGridIndexed
import app.compose2.throttledClickable
import app.home.promo.TravelComponent
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.toImmutableList

/**
 * Draws the optional title above the grid. onClickItem receives the item's position in
 * content.items together with the item itself.
 */
@Composable
fun TravelQuickSquareContent(
    content: TravelComponent.Content.QuickSquare,
    onClickItem: (Int, TravelComponent.Content.QuickSquare.Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before fillMaxWidth, so the column fills the width while its children sit 20dp
    // in from each side.
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title
        if (content.title.isNotEmpty()) {
            // Shown only for a non-empty title, and limited to one line with an ellipsis.
            RenbezaText(
                style = RenbezaTheme.typography.headlineB,
                text = content.title,
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the text node's own semantics, so screen
                        // readers announce this string, the title plus a fixed suffix, instead of
                        // the raw text.
                        contentDescription = "${content.title}, 제목"
                    }
                    .fillMaxWidth()
            )
        }
        // items
        VerticalGridIndexed(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // rowCount is derived with integer division over two columns: 4 items give
                    // lastIndex 3, 3 / 2 + 1 = 2 rows; 5 items give 4 / 2 + 1 = 3. An empty list
                    // gives -1 / 2 = 0 in Kotlin, so 1. mergeDescendants = false keeps each card a
                    // separate accessibility node.
                    collectionInfo = CollectionInfo(
                        rowCount = content.items.lastIndex / 2 + 1,
                        columnCount = 2,
                    )
                }
                .background(RenbezaTheme.colors.white1),
            items = content.items,
            columnCount = 2,
            columnSpacing = 10.dp,
            rowSpacing = 12.dp,
            content = { index, item ->
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .clearAndSetSemantics {
                            // The arguments are row index, row span, column index and column span,
                            // matching the two-column layout. Index 3 maps to row 1, column 1, and
                            // index 4 to row 2, column 0.
                            collectionItemInfo = CollectionItemInfo(
                                index / 2,
                                1,
                                index % 2,
                                1
                            )
                            // The icon and both texts are cleared from semantics, so this combined
                            // string is the card's only spoken label.
                            contentDescription = "${item.title}, ${item.subTitle}"
                        }
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(8.dp),
                            spotColor = Color(0x0F262D39),
                        )
                        .border(
                            border = BorderStroke(0.5.dp, Color(0xFFDDE4F1)),
                            shape = RoundedCornerShape(8.dp),
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(RenbezaTheme.colors.white1, RoundedCornerShape(8.dp))
                        .throttledClickable(
                            role = Role.Button,
                            onClick = { onClickItem(index, item) },
                        )
                        .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                ) {
                    // The fixed 122dp row is centred in the card. Its own align(Alignment.Center)
                    // overrides the Box's TopStart alignment for this child.
                    Row(
                        modifier = Modifier
                            .width(122.dp)
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement
                            .spacedBy(
                                space = 8.dp,
                                alignment = Alignment.Start,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // contentDescription is null because the card already carries its
                        // description above.
                        AsyncImage(
                            model = item.iconUrl,
                            contentDescription = null,
                            modifier = Modifier.size(
                                width = 35.dp,
                                height = 36.dp,
                            ),
                        )
                        // Holds the subtitle above the title, both left-aligned.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Each text is capped at one line with an ellipsis, so long values
                            // cannot push the 64dp card taller.
                            RenbezaText(
                                text = item.subTitle,
                                color = RenbezaTheme.colors.neutral2,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = RenbezaTheme.typography.caption2,
                            )
                            // Uses a bolder style than the subtitle above it.
                            RenbezaText(
                                text = item.title,
                                color = RenbezaTheme.colors.black1,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = RenbezaTheme.typography.body2B,
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Renders the component inside RenbezaTheme with the sample model and a click handler that does
 * nothing.
 */
@Preview
@Composable
private fun PreviewTravelQuickSquareContent() = RenbezaTheme {
    // The modifier argument here is the same as the parameter's default value.
    TravelQuickSquareContent(
        content = SampleContent,
        modifier = Modifier,
        onClickItem = { _, _ -> },
    )
}

/**
 * Four sample cards fill two full rows. In each item, the two trailing positional arguments are
 * passed as null. The list is converted with toImmutableList before it is handed to the model.
 */
internal val SampleContent = TravelComponent.Content.QuickSquare(
    title = "특별한 경험",
    items = listOf(
        TravelComponent.Content.QuickSquare.Item(
            iconUrl = "https://sandbox-cdn.example/t_admin/image/e8f28f650716757756e373bcc89883f96c5d4723",
            title = "특가티켓",
            subTitle = "최대 80%할인ㅁㄴㅇㄹㄴㅇㄹ",
            null,
            null,
        ),
        TravelComponent.Content.QuickSquare.Item(
            iconUrl = "https://alpha-cdn.example/dn/bDjMEn/ZSmmhn3hEn/ZqIq0nsT7wF0pDbs8hCDfK/item.png",
            title = "세븐틴셔틀",
            subTitle = "덕질귀가의 근본",
            null,
            null,
        ),
        TravelComponent.Content.QuickSquare.Item(
            iconUrl = "https://sandbox-cdn.example/t_admin/image/e8f28f650716757756e373bcc89883f96c5d4723",
            title = "특가티켓",
            subTitle = "최대 80%할인",
            null,
            null,
        ),
        TravelComponent.Content.QuickSquare.Item(
            iconUrl = "https://alpha-cdn.example/dn/bDjMEn/ZSmmhn3hEn/ZqIq0nsT7wF0pDbs8hCDfK/item.png",
            title = "세븐틴셔틀2",
            subTitle = "덕질귀가의 근본",
            null,
            null,
        ),
    ).toImmutableList()
)
