/*
 * Renders a station's sharing cars as a scrolling list split into groups, and shows a fixed
 * message when there is nothing to list. CarListSection walks the groups in order and skips groups
 * with no cars. For each remaining group it emits a divider (except for the first), a sticky
 * header drawn by HeaderItem and one CarListItemSection row per car. The scroll state feeds a
 * derived header key that decides which header is drawn highlighted, so highlighting follows the
 * user's scrolling. Each row splits into TextSection on the left and InfoSection on the right,
 * which get the same selected and enable flags so their lines stay level.
 */
package sharing.carlist

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import unnamed.RenbezaTheme.colors
import unnamed.RenbezaTheme.typography
import kotlinx.collections.immutable.ImmutableList
import com.kakao.taxi.R
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.ui.util.toKoreanWonString

/**
 * Every car id must be unique across all groups, because rows are keyed by id and LazyColumn does
 * not allow two items with the same key.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CarListSection(
  carInfoList: ImmutableList<StationCarInfo.CarInfo>,
  onClickCarListItem: (SharingCar) -> Unit,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  // Created outside the lazy content so the derived key below can read both the scroll index and
  // the laid-out items.
  val lazyListState = rememberLazyListState()
  // Key of the header pinned at the top; null while the list is scrolled to its start.
  val stickyHeaderKey by remember {
    // derivedStateOf recomposes readers only when the computed key changes, not on every scroll
    // offset. When the first visible entry is a car row, its key is that car's id, which matches
    // no header pair, so no header is highlighted.
    derivedStateOf {
      if (lazyListState.firstVisibleItemIndex > 0) {
        lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
      } else {
        null
      }
    }
  }
  LazyColumn(
    modifier = modifier,
    state = lazyListState
  ) {
    // Example: groups [empty, A, B] give 1, so A (index 1) gets no divider and B (index 2) does.
    // When every group is empty the result is -1, but the loop then emits nothing.
    val firstShownIndex = carInfoList.indexOfFirst { it.cars.isNotEmpty() }
    carInfoList.forEachIndexed { index, carInfo ->
      if (carInfo.cars.isNotEmpty()) {
        if (index > firstShownIndex) {
          item {
            CarListDivider()
          }
        }
        // The LazyColumn key pairs the group's index with its localized title, so keys stay unique
        // even when groups start with the same car type. The group's type is taken only from its
        // first car.
        val title = headerTitle(context, carInfo.cars.first().type)
        val headerKey = index to title
        val fareDescription = carInfo.fareDescription
        // The comparison is made here, in the list builder, and the header lambda only receives
        // the resulting Boolean.
        val highlight = stickyHeaderKey == headerKey
        val cars = carInfo.cars
        // The header pins to the top while its group's rows scroll beneath it, and carries the
        // group's fare description as its subtitle.
        stickyHeader(key = headerKey) {
          HeaderItem(
            title = title,
            subtitle = fareDescription,
            highlight = highlight,
            hasOtherChild = cars.isNotEmpty()
          )
        }
        // Keying by car id keeps scroll position and row state attached to the same car when the
        // list changes. A null image URL or description becomes an empty string. The fare is
        // formatted with toKoreanWonString using the context.
        items(
          items = cars,
          key = { car -> car.id }
        ) { car ->
          CarListItemSection(
            carImageUrl = car.imageUrl.orEmpty(),
            title = car.discountInfo,
            subtitle = fareDescription,
            carName = car.carName,
            price = car.fare.toKoreanWonString(context),
            text = car.carDescription.orEmpty(),
            badgeTitle = car.getRemainFuelDisplayText(),
            enable = car.isAvailable,
            onClick = { onClickCarListItem(car) }
          )
        }
      }
    }
  }
}

/**
 * The text fills the box width, so it is centered by its own TextAlign.Center rather than by the
 * box alignment.
 */
@Composable
internal fun EmptyCarListSection(modifier: Modifier = Modifier) {
  Box(
    modifier = modifier
      .fillMaxWidth(),
    contentAlignment = Alignment.TopStart
  ) {
    RenbezaText(
      text = stringResource(R.string.sharing_home_bottom_message_empty_car),
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 40.dp, vertical = 32.dp)
        .align(Alignment.Center),
      color = colors.neutral2,
      textAlign = TextAlign.Center,
      style = typography.body1,
    )
  }
}

/**
 * The 104 dp start inset equals the 88 dp image width plus the 16 dp horizontal padding of the
 * text row. The line therefore starts under the text column and leaves the image area open.
 */
@Composable
private fun CarListDivider(modifier: Modifier = Modifier) {
  Divider(
    modifier = modifier
      .fillMaxWidth()
      .padding(start = 104.dp),
    color = colors.neutral6,
    thickness = CarListDimens.carListItemDividerHeight
  )
}

/**
 * Disabled rows stay visible but ignore taps, fade the image to 40 % and take the bg color instead
 * of transparent.
 */
@Composable
private fun CarListItemSection(
  carImageUrl: CharSequence,
  title: CharSequence?,
  subtitle: CharSequence?,
  carName: CharSequence,
  price: CharSequence,
  text: CharSequence,
  badgeTitle: CharSequence,
  enable: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {
  val backGroundColor = if (enable) {
    colors.transparent
  } else {
    colors.bg
  }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(CarListDimens.carListItemHeight)
      .throttledClickable(
        enabled = enable,
        onClick = { onClick() }
      )
      .background(backGroundColor)
      .clearAndSetSemantics {
        // clearAndSetSemantics drops the children's own text, so this single string is what
        // accessibility services read for the row. A null title or subtitle is left out. For
        // example, title "A" with a null subtitle gives "A, carName, price, text, badgeTitle".
        contentDescription = StringBuilder().apply {
          if (title != null) {
            append("$title, ")
          }
          if (subtitle != null) {
            append("$subtitle, ")
          }
        }.append("$carName, $price, $text, $badgeTitle").toString()
        role = Role.Button
      },
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The same default car drawable is used while loading, as the fallback and on error.
    AsyncImage(
      model = carImageUrl,
      contentDescription = null,
      modifier = Modifier
        .width(88.dp)
        .height(56.dp)
        .padding(start = 8.dp)
        .alpha(
          if (enable) {
            1f
          } else {
            0.4f
          }
        ),
      placeholder = painterResource(id = R.drawable.img_car_default),
      fallback = painterResource(id = R.drawable.img_car_default),
      error = painterResource(id = R.drawable.img_car_default),
      contentScale = ContentScale.FillWidth,
    )
    // Any non-null value counts, even an empty string. When it holds, both columns draw their top
    // line, so their lower lines stay on the same baselines.
    val hasBadge = title != null || subtitle != null
    // IntrinsicSize.Min lets both columns fillMaxHeight to the taller one's natural height.
    // weight(1f) gives this row all the width left after the image.
    Row(
      modifier = Modifier
        .weight(1f)
        .height(IntrinsicSize.Min)
        .padding(horizontal = 16.dp, vertical = 20.dp),
      verticalAlignment = Alignment.Top
    ) {
      // Left column: discount info on top, then the car name, then the description.
      TextSection(
        selected = hasBadge,
        title = title ?: "",
        subtitle = carName,
        caption = text,
        enable = enable,
        modifier = Modifier
          .weight(1f)
          .fillMaxHeight()
      )
      // Right column: the group's fare description on top, then the per-car price.
      // wrapContentWidth keeps it to its text width while TextSection takes the rest.
      InfoSection(
        selected = hasBadge,
        title = subtitle ?: "",
        subtitle = price,
        enable = enable,
        modifier = Modifier
          .wrapContentWidth()
          .fillMaxHeight()
      )
    }
  }
}

@Composable
private fun HeaderItem(
  title: CharSequence,
  subtitle: CharSequence,
  highlight: Boolean,
  hasOtherChild: Boolean,
  modifier: Modifier = Modifier
) {
  // BottomStart alignment puts the optional divider on the header's bottom edge, drawn over the
  // Row that fills the box.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(CarListDimens.carListHeaderItemHeight),
    contentAlignment = Alignment.BottomStart,
  ) {
    Row(
      modifier = Modifier
        .fillMaxSize()
        .background(
          if (highlight) {
            colors.primary2
          } else {
            colors.bg
          }
        )
        .padding(horizontal = 16.dp)
        .padding(bottom = 8.dp),
      verticalAlignment = Alignment.Bottom
    ) {
      RenbezaText(
        text = title.toString(),
        modifier = Modifier.weight(1f),
        color = if (highlight) colors.neutral1 else colors.neutral2,
        fontSize = fixedFontSize(14.dp),
        style = typography.body2B,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      )
      // The fare subtitle appears only on the highlighted header; an unhighlighted header shows
      // just the title, in the dimmer color.
      if (highlight) {
        RenbezaText(
          text = subtitle.toString(),
          modifier = Modifier,
          color = colors.neutral2,
          fontSize = fixedFontSize(12.dp),
          style = typography.caption1,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis
        )
      }
    }
    if (hasOtherChild) {
      Divider(
        modifier = Modifier.fillMaxWidth(),
        color = colors.neutral6
      )
    }
  }
}

/**
 * The title line needs selected and the caption needs enable. A disabled row therefore shows at
 * most the title and the car name.
 */
@Composable
private fun TextSection(
  selected: Boolean,
  title: CharSequence,
  subtitle: CharSequence,
  caption: CharSequence,
  enable: Boolean,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.Start
  ) {
    if (selected) {
      RenbezaText(
        text = title.toString(),
        color = if (enable) colors.primary1 else colors.neutral2,
        fontSize = fixedFontSize(14.dp),
        style = typography.body2,
        modifier = Modifier.padding(bottom = 2.dp),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      )
    }
    RenbezaText(
      text = subtitle.toString(),
      color = if (enable) colors.neutral1 else colors.neutral2,
      fontSize = fixedFontSize(16.dp),
      style = typography.body1,
      modifier = Modifier.padding(bottom = 2.dp),
      maxLines = 1,
      overflow = TextOverflow.Ellipsis
    )
    if (enable) {
      RenbezaText(
        text = caption.toString(),
        color = colors.neutral2,
        fontSize = fixedFontSize(14.dp),
        style = typography.body2,
        modifier = Modifier.padding(bottom = 2.dp),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      )
    }
  }
}

/**
 * When the row is disabled, this column replaces its texts with the not-available notice instead
 * of the fare and price.
 */
@Composable
private fun InfoSection(
  selected: Boolean,
  title: CharSequence,
  subtitle: CharSequence,
  enable: Boolean,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.End
  ) {
    if (selected) {
      RenbezaText(
        text = if (enable) {
          title.toString()
        } else {
          stringResource(R.string.sharing_home_car_list_item_not_available)
        },
        color = if (enable) colors.primary1 else colors.neutral2,
        fontSize = fixedFontSize(14.dp),
        style = typography.body2,
        modifier = Modifier.padding(bottom = 2.dp),
      )
    }
    // The "not available" notice is shown only once: in the line above when it is present.
    RenbezaText(
      text = if (enable) {
        subtitle.toString()
      } else if (enable.not() && selected.not()) {
        // Trace: disabled with selected true puts the notice on the top line and leaves this line
        // as an empty string. Disabled with selected false puts the notice here.
        stringResource(R.string.sharing_home_car_list_item_not_available)
      } else {
        ""
      },
      color = if (enable) colors.neutral1 else colors.neutral2,
      fontSize = fixedFontSize(16.dp),
      style = typography.body1,
      modifier = Modifier.padding(bottom = 2.dp)
    )
  }
}

/**
 * Uses context.getString instead of stringResource because it is called from the LazyColumn
 * builder lambda, which is not a composable scope.
 */
private fun headerTitle(context: Context, carType: SharingCar.Type): String {
  // The when expression has no else branch, so the compiler requires a branch for every
  // SharingCar.Type value.
  return when (carType) {
    SharingCar.Type.OD_RF -> {
      context.getString(R.string.sharing_home_car_list_return_free_header_title)
    }

    SharingCar.Type.OD_ROUND -> {
      context.getString(R.string.sharing_home_car_list_round_header_title)
    }

    // An UNKNOWN type gives an empty header title.
    SharingCar.Type.UNKNOWN -> ""
  }
}

/**
 * Preview of an enabled row with both badge texts set; its title is the longer discount label.
 */
@Preview
@Composable
private fun SharingCarListItemWithHighlightTextPreview() {
  RenbezaTheme {
    CarListItemSection(
      carImageUrl = "",
      title = "전문무인반납서비스",
      subtitle = "48,000원",
      carName = "스파크",
      price = "1,200원/분",
      text = "경차",
      badgeTitle = "배터리 18%",
      enable = true,
      onClick = { }
    )
  }
}

@Preview
@Composable
private fun SharingCarListItemPreview() {
  RenbezaTheme {
    CarListItemSection(
      carImageUrl = "",
      title = "전문반납서비스",
      subtitle = "48,000원",
      carName = "스파크",
      price = "1,600원/분",
      text = "경차",
      badgeTitle = "",
      enable = true,
      onClick = { }
    )
  }
}

/**
 * The empty title and subtitle are non-null, so this row still takes the badge layout. The right
 * column's top line shows the not-available notice and its price line is blank.
 */
@Preview
@Composable
private fun SharingCarListItemDisabledPreview() {
  RenbezaTheme {
    CarListItemSection(
      carImageUrl = "",
      title = "",
      subtitle = "",
      carName = "스파크",
      price = "1,600원/분",
      text = "경차",
      badgeTitle = "",
      enable = false,
      onClick = { }
    )
  }
}

@Preview
@Composable
private fun EmptyCarListSectionPreview() {
  RenbezaTheme {
    Box(
      modifier = Modifier.background(colors.bg)
    ) {
      // The bg background around the empty state matches the color it is shown on in the previews.
      EmptyCarListSection()
    }
  }
}

@Preview
@Composable
private fun SharingCarListSectionPreview() {
  RenbezaTheme {
    Box(
      modifier = Modifier.background(colors.bg)
    ) {
      Column {
        // Both groups use OD_ROUND cars, so their headers share one title and their keys differ
        // only by index 0 and 1. The second group is preceded by a divider.
        CarListSection(
          carInfoList =
          kotlinx.collections.immutable.persistentListOf(
            StationCarInfo.CarInfo(
              cars = kotlinx.collections.immutable.persistentListOf(
                previewCar("1"),
                previewCar("2")
              ),
              fareDescription = "48,000원"
            ),
            StationCarInfo.CarInfo(
              cars = kotlinx.collections.immutable.persistentListOf(
                previewCar("3"),
                previewCar("4")
              ),
              fareDescription = "54,000원"
            )
          ),
          onClickCarListItem = {}
        )
      }
    }
  }
}

// One car for the previews: a Spark at 18 % battery. The list keys rows by id, so each needs its own.
private fun previewCar(id: String) = SharingCar(
  id = id,
  imageUrl = null,
  carDescription = "경차",
  discountInfo = "전문무인반납서비스",
  carName = "스파크",
  fuelType = "배터리",
  remainFuel = 18f,
  fare = 1200,
  isAvailable = true,
  originRegion = "SEOUL",
  returnRegion = null,
  type = SharingCar.Type.OD_ROUND
)
