/*
 * Lays out the body of a parking dialog in Jetpack Compose as one centred column: an icon, title,
 * main text and optional annotated sub-text, then a section of nearby items, then a row of
 * buttons. The nearby section appears only when the item list is non-empty, and holds a dashed
 * divider, an optional notice and a swipeable pager with one tappable card per item. Data flows
 * one way, from the parameters into the layout. Taps come back out only through the three
 * callbacks. The negative button is always shown, and the positive one only when its callback is
 * non-null.
 */
package app.parkingticket

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.buttons.NegativeButton
import app.buttons.PositiveButton
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary6
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.navi.text.toKoreanWonString
import app.parking10.NearGarriVexItem
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.text.styled.singleClickable
import app.ui.compose2.DashLine
import androidx.compose.foundation.Image
import kotlin.math.max
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip

/**
 * positiveText and negativeText default to string resources, which are resolved during
 * composition. Passing null for onPositiveClick hides the positive button and its spacer, so the
 * weighted negative button then takes the whole row width.
 */
@Composable
fun ParkingGarriVexDialogContent(
  onPositiveClick: (() -> Unit)?,
  onNegativeListener: () -> Unit,
  positiveText: String = stringResource(id = NaviVerticalStringIds.navi_vertical_close),
  negativeText: String = stringResource(
    id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_cancel
  ),
  iconResId: Int,
  title: String,
  content1: String,
  subContent: AnnotatedString?,
  notice: String?,
  nearGarriVexItems: List<NearGarriVexItem>,
  onClickNearItem: (NearGarriVexItem) -> Unit
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(modifier = Modifier.height(8.dp))

    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Image(
      painter = painterResource(iconResId),
      contentDescription = null,
      modifier = Modifier.size(48.dp)
    )

    Text(
      text = title,
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp),
      style = TypographyTokens.title2Bold,
      color = neutral1,
      textAlign = TextAlign.Center
    )

    Text(
      text = content1,
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp),
      style = TypographyTokens.body1Regular,
      color = neutral2,
      textAlign = TextAlign.Center
    )

    // When subContent is null, the text and its 6dp top padding are left out entirely, so the
    // nearby section or bottom spacer moves up.
    subContent?.let {
      Text(
        text = it,
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 6.dp),
        style = TypographyTokens.body2Regular,
        color = neutral3,
        textAlign = TextAlign.Center
      )
    }

    // The divider, the notice and the pager all depend on this check. A non-null notice is
    // therefore never shown when nearGarriVexItems is empty.
    if (nearGarriVexItems.isNotEmpty()) {
      Spacer(modifier = Modifier.height(18.dp))
      DashLine(
        modifier = Modifier
          .fillMaxWidth(),
        strokeWidth = 1.dp,
        color = neutral5,
        15f,
        15f
      )

      // The notice row carries its own vertical padding of 20dp above and 10dp below. Without a
      // notice, the pager sits directly under the dashed line.
      notice?.let {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 10.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Center
        ) {
          Image(
            painter = painterResource(id = DrawableRes.navi_ic_16_info_primary1),
            contentDescription = null
          )

          Text(
            text = it,
            modifier = Modifier
              .padding(start = 3.dp, bottom = 2.dp),
            color = primary1,
            style = TypographyTokens.body2Regular
          )
        }
      }

      // There is one page per item. The 20dp horizontal content padding leaves a margin on each
      // side in which neighbouring pages can show, and pages are 10dp apart.
      HorizontalPager(
        count = nearGarriVexItems.size,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 20.dp),
        itemSpacing = 10.dp,
        verticalAlignment = Alignment.CenterVertically
      ) { index ->
        Box(
          modifier = Modifier
            .fillMaxWidth(),
          contentAlignment = Alignment.Center
        ) {
          // The page count equals the list size, so the index is always inside the list.
          val item = nearGarriVexItems[index]
          // The whole rounded card is a single tap target. It passes this page's item to
          // onClickNearItem.
          Surface(
            color = primary6,
            modifier = Modifier
              .fillMaxWidth()
              .clip(RoundedCornerShape(8.dp))
              .singleClickable {
                onClickNearItem(item)
              }
          ) {
            Row(
              modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 84.dp)
                .padding(horizontal = 18.dp, vertical = 5.dp),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.CenterVertically
            ) {
              // A filled weight makes this text column take all the width the arrow image does not
              // use. This keeps the arrow pinned to the card's right edge.
              Column(
                modifier = Modifier
                  .weight(1f, true)
                  .padding(end = 10.dp),
                horizontalAlignment = Alignment.Start
              ) {

                Row(
                  modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                  verticalAlignment = Alignment.CenterVertically,
                  horizontalArrangement = Arrangement.Start
                ) {
                  // An unfilled weight lets a long name shrink to one ellipsized line while still
                  // leaving room for the walking badge. A short name keeps its natural width, so
                  // the badge sits right after it instead of at the far edge.
                  Text(
                    text = item.parkingLotName,
                    modifier = Modifier
                      .weight(1f, false),
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                  )

                  Surface(
                    modifier = Modifier
                      .padding(start = 6.dp)
                      .clip(RoundedCornerShape(2.dp)),
                    color = primary1
                  ) {
                    // The division truncates before max is applied. For example, 150 gives 2, and
                    // 45 gives 0, which max raises to 1, so the badge never shows zero.
                    Text(
                      // walking time shown in minutes, at least one
                      text = stringResource(
                        id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_near_season_ticket_walk,
                        max(item.walkingTime / 60, 1)
                      ),
                      modifier = Modifier
                        .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 3.dp),
                      textAlign = TextAlign.Center,
                      style = TypographyTokens.caption2Bold,
                      color = primary2
                    )
                  }
                }

                // The price is first formatted with toKoreanWonString using the current context.
                // The result is then inserted into the price string resource.
                Text(
                  text = stringResource(
                    id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_near_season_ticket_price,
                    item.price.toKoreanWonString(LocalContext.current)
                  ),
                  textAlign = TextAlign.Center,
                  style = TypographyTokens.body1Regular,
                  color = neutral3
                )
              }

              Image(
                painter = painterResource(id = DrawableIds.navi_ic_16_arrow_right_big),
                contentDescription = null
              )
            }
          }
        }
      }
    }

    // This fixed 34dp gap sits above the buttons whether or not the nearby section was drawn.
    Spacer(modifier = Modifier.height(34.dp))

    // The button row has a fixed height of 52dp. Each button sits in a column of weight 1, so two
    // buttons split the width equally around the 10dp spacer.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(52.dp),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.Start
    ) {
      Column(
        modifier = Modifier
          .weight(1f),
        horizontalAlignment = Alignment.Start
      ) {
        // The lambda calls onNegativeListener on each click. Any closing of the dialog is left to
        // the caller.
        NegativeButton(
          text = negativeText,
          onClick = { onNegativeListener() }
        )
      }

      // The smart cast on onPositiveClick lets the click lambda below call it without a null
      // check.
      if (onPositiveClick != null) {
        Spacer(modifier = Modifier.width(10.dp))

        Column(
          modifier = Modifier
            .weight(1f),
          horizontalAlignment = Alignment.Start
        ) {
          PositiveButton(
            text = positiveText,
            onClick = { onPositiveClick() }
          )
        }
      }
    }
  }
}

/**
 * The theme block is empty, so this function emits no dialog content.
 */
@Composable
fun PreviewParkingGarriVexWaitingDialogContent() {
  TDesignTheme {
  }
}
