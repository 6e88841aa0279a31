/*
 * Renders a product list section as an optional header row with the title and a "more" pill,
 * followed by the products. The products are laid out either as a two-column grid or as a single
 * column of rows, depending on content.type. Both layouts size themselves from LocalConfiguration
 * screenWidthDp up to 560dp wide, and use fixed dp sizes above that. Taps leave through
 * onClickItem, which receives the item's list index and the item, and through onClickMore. Each
 * item carries collection semantics so accessibility services can announce its row and column.
 */
package app.travel.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.VerticalGridIndexed
import app.compose2.throttledClickable
import app.ui.util.parseColorSafely
import app.resources8.StringIds
import app.home.promo.ComponentProductItem
import app.home.promo.TravelComponent
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.toImmutableList

private val defaultProductItem =
  dummyComponentProductItem.copy(
    title = "#000000",
    bgColor = "#85262d39",
    discountPriceColor = "#E56654",
    titleColor = "#000000",
  )

/**
 * Preview data whose second item has its optional fields set to null, so the preview shows filled
 * and empty variants side by side.
 */
private val sampleContent =
  TravelComponent.Content.ProductList(
    type = TravelComponent.Content.ProductList.ProductListType.TILE,
    title = "\ud83c\udf38 \ubc9a\uaf43\uba85\uc18c\uc640 \ud568\uaed8 \uc990\uaca8\uc694.",
    moreLink = "https://www.travel.example",
    null,
    productList = listOf(
      defaultProductItem,
      defaultProductItem.copy(
        bgColor = null,
        description = null,
        originPrice = null,
        discountPercent = null,
        dDay = null,
      ),
      defaultProductItem,
      defaultProductItem,
    ).toImmutableList()
  )

@Composable
fun TravelListContent(
  content: TravelComponent.Content.ProductList,
  onClickItem: (index: Int, product: ComponentProductItem) -> Unit,
  onClickMore: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.padding(horizontal = 20.dp),
    verticalArrangement = Arrangement.spacedBy(20.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The whole header, including the more pill, is drawn only when the title is non-empty, so a
    // moreLink with an empty title shows nothing.
    if (content.title.isNotEmpty()) {
      Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Top
      ) {
        // The weight of 1f lets the title take the space the pill leaves, and one line with
        // ellipsis keeps the header a single row. clearAndSetSemantics replaces the text's own
        // semantics with the title plus a fixed suffix.
        RenbezaText(
          modifier = Modifier.weight(1f)
            .clearAndSetSemantics {
              contentDescription = content.title + ", \uc81c\ubaa9"
            },
          text = content.title,
          style = RenbezaTheme.typography.headlineB,
          color = RenbezaTheme.colors.neutral1,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
        if (content.moreLink != null) {
          // Modifier order matters here. Clip and background come before the click handler, and
          // the padding is applied last, so the rounded background and the click area both include
          // the 12dp by 4dp padding.
          RenbezaText(
            modifier = Modifier
              .clearAndSetSemantics {
                role = Role.Button
                contentDescription = "\ub354\ubcf4\uae30, \uc678\ubd80\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4"
              }
              .clip(RoundedCornerShape(100.dp))
              .background(color = RenbezaTheme.colors.bg2, shape = RoundedCornerShape(100.dp))
              .throttledClickable(onClick = { onClickMore() })
              .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            text = stringResource(StringIds.home_tab_my_car_recall_more),
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral1,
          )
        }
      }
    }
    // Only the TILE and VERTICAL types render items; any other type shows just the header.
    when (content.type) {
      TravelComponent.Content.ProductList.ProductListType.TILE -> {
        val windowScreen = LocalConfiguration.current
        // Above 560dp the grid is capped at 520dp, and two 253dp cells (506dp) fit inside it.
        VerticalGridIndexed(
          content.productList,
          2,
          (
            if (windowScreen.screenWidthDp <= 560) Modifier
            else Modifier.width(520.dp)
          ).semantics {
            // The row count is lastIndex / 2 + 1. For example, 5 items give lastIndex 4, so 3
            // rows; 4 items give 2 rows.
            collectionInfo = CollectionInfo(2, content.productList.lastIndex / 2 + 1)
          },
          36.dp,
          14.dp,
        ) { index, item ->
          ProductListGridComponent(
            modifier = Modifier.semantics {
              // Items fill row by row, so index 3 maps to row 1, column 1, and index 4 maps to row
              // 2, column 0.
              collectionItemInfo =
                CollectionItemInfo(index / 2, 1, index % 2, 1)
            },
            item = item,
            onClick = { onClickItem(index, item) }
          )
        }
      }

      TravelComponent.Content.ProductList.ProductListType.VERTICAL -> {
        Column(
          modifier = Modifier.semantics {
            // Declares one column with one row per product, matching the row index given to each
            // item below.
            collectionInfo = CollectionInfo(content.productList.size, 1)
          },
          verticalArrangement = Arrangement.spacedBy(20.dp),
          horizontalAlignment = Alignment.Start
        ) {
          content.productList.forEachIndexed { index, item ->
            ProductListVerticalComponent(
              modifier = Modifier.semantics {
                collectionItemInfo =
                  CollectionItemInfo(index, 1, 0, 1)
              },
              item = item,
              onClick = { onClickItem(index, item) }
            )
          }
        }
      }

      else -> Unit
    }

  }
}

@Composable
@Preview
private fun PreviewTravelListContent() {
  RenbezaTheme {
    TravelListContent(
      content = sampleContent,
      onClickItem = { _, _ -> },
      onClickMore = {}
    )
  }
}

@Composable
private fun ProductListGridComponent(
  item: ComponentProductItem,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  val windowScreen = LocalConfiguration.current
  // On narrow screens each cell is half the screen minus 27dp. At 360dp that is 153dp, so two
  // cells take 306dp of the 320dp left after the 20dp side padding, leaving 14dp.
  val width = if (windowScreen.screenWidthDp <= 560) {
    ((windowScreen.screenWidthDp / 2.0) - (10 + 17)).dp
  } else {
    253.dp
  }
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(4.dp))
      .background(RenbezaTheme.colors.transparent, RoundedCornerShape(4.dp))
      .width(width)
      .throttledClickable(role = Role.Button, onClick = { onClick() }),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // A missing or unparseable bgColor falls back to a fixed color, so the image area always has a
    // background.
    val bgColor = item.bgColor.parseColorSafely()?.let { Color(it) } ?: Color(0xFF313B55)
    // The image height follows the cell width. At a 153dp width it is about 111.6dp, and at 253dp
    // about 184.5dp.
    ComponentProductImage(
      modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .background(bgColor, RoundedCornerShape(4.dp))
        .height(width * 0.7293233f),
      productItem = item,

      )
    ComponentProductContent(
      modifier = Modifier.padding(top = 16.dp),
      productItem = item,
    )
  }
}

@Composable
private fun ProductListVerticalComponent(
  item: ComponentProductItem,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  val windowScreen = LocalConfiguration.current
  // The row height scales with the screen: at 360dp wide it is 123.75dp, and above 560dp it is
  // fixed at 200dp.
  val height = if (windowScreen.screenWidthDp <= 560) {
    (windowScreen.screenWidthDp * 0.34375f).dp
  } else {
    200.dp
  }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(4.dp))
      .background(RenbezaTheme.colors.transparent, RoundedCornerShape(4.dp))
      .height(height)
      .throttledClickable(role = Role.Button, onClick = { onClick() }),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
  ) {
    // The image is made square by using the row height as its width. Its background is always the
    // fixed color, and item.bgColor is not read in this layout.
    ComponentProductImage(
      modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .background(Color(0xFF313B55), RoundedCornerShape(4.dp))
        .width(height),
      productItem = item
    )
    // The text content sits to the right of the square image, with 16dp of start padding.
    ComponentProductContent(
      modifier = Modifier.padding(start = 16.dp),
      productItem = item,
    )
  }
}
