/*
 * Compose building blocks for the parking home screen: an empty-result message, route and GPS
 * buttons, tag badges for a parking lot, a my-parking card driven by CarSelectionState, a bottom
 * floating layer, a bill-count floating button and a loading placeholder. None of them hold state.
 * Each one renders from its parameters and reports taps only through the lambdas it receives.
 * MyParkingContent turns each CarSelectionState case into a car, a status string, an optional pass
 * button and an illustration. ParkingBottomFloating places GpsButton and a red-zone notice in one
 * Box. Colors and text styles come from the shared design tokens.
 */
package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.body1Regular
import app.design.typography.caption2Bold
import app.design.typography.neutral3
import app.design.typography.neutral4
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary4
import app.design.typography.t_service
import app.parking.ui.ObreZa2
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.text.styled.semanticsButton
import app.ui.compose2.Badge
import app.ui.compose2.singleClickable
import parking7.ParkingLotDetail
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.ui.semantics.semantics
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.primary5
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.parking.ui.CarSelectionState
import com.kakao.taxi.R
import app.parking.ui.RedZoneState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.sp
import app.ui.compose2.HorizontalCollapseTimerLayout
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import ui.dialog.shimmer

@Composable
public fun CommonSheetEmpty(modifier: Modifier, filter: ObreZa2.Filter) {
   // isDefault takes the current Context, so it is evaluated again on each recomposition. Its
   // result only decides which empty-result message is shown.
   val isDefaultFilter = filter.isDefault(LocalContext.current)
   // The 42dp top padding is added after the caller's modifier, so it stacks on any padding the
   // caller already applied.
   Column(modifier = modifier.padding(top = 42.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      Image(
         painter = painterResource(DrawableIds.navi_img_48_result_none),
         contentDescription = stringResource(R.string.parking_content_description_search_empty),
      )
      // A default filter gets the plain empty-result string. Any non-default filter gets the
      // with_filter variant of that string.
      Text(text = stringResource(
         if (isDefaultFilter) {
            NaviVerticalStringIds.navi_vertical_parking_recommend_result_empty
         } else {
            NaviVerticalStringIds.navi_vertical_parking_recommend_result_empty_with_filter
         }
      ),
         color = neutral3,
         modifier = Modifier.padding(top = 16.dp),
         textAlign = TextAlign.Center,
         style = body1Regular,
      )
   }
}

@Composable
public fun GoToRouteButton(modifier: Modifier = Modifier, onClick: Function0<Unit>) {
   // Modifier order matters here. Padding comes first, so the 20dp side margins and the 30dp
   // bottom margin sit outside the border. The button then fills the parent's width minus 40dp.
   // clip comes before singleClickable, so press feedback stays inside the 4dp rounded corners.
   Box(
      modifier = modifier
         .padding(start = 20.dp, end = 20.dp, bottom = 30.dp)
         .fillMaxWidth()
         .height(52.dp)
         .border(1.dp, primary1, RoundedCornerShape(4.dp))
         .clip(RoundedCornerShape(4.dp))
         .singleClickable(onClick = { onClick() })
         .clearAndSetSemantics { }
   ) {
      // The enclosing box calls clearAndSetSemantics with an empty block, which drops the
      // semantics of the box and this text. No label or click action from this button reaches
      // accessibility services.
      Text(
         text = stringResource(NaviVerticalStringIds.navi_vertical_parking_move_to_route),
         modifier = Modifier.align(Alignment.Center),
         color = primary1,
         style = body1Regular,
      )
   }
}

@Composable
public fun GpsButton(modifier: Modifier = Modifier, onClick: Function0<Unit>) {
   // shadow is applied before clip, so the 2dp elevation is drawn around the circle rather than
   // cut off by it. The circle is 40dp across with the icon centered inside. The icon's content
   // description is null, so the label passed to semanticsButton on the column is the only text
   // set here.
   Column(
      modifier = modifier
         .shadow(elevation = 2.dp, shape = CircleShape)
         .clip(CircleShape)
         .background(Color.White, CircleShape)
         .size(40.dp)
         .singleClickable(onClick = { onClick() })
         .semanticsButton("\ud604\uc704\uce58\ub85c \uc774\ub3d9"),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      Image(
         painter = painterResource(DrawableRes.navi_ic_24_location),
         contentDescription = null,
      )
   }
}

@Composable
public fun ItemTags(modifier: Modifier, parkingLotDetail: ParkingLotDetail) {
   Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
   ) {
      // One badge is drawn per tag, in list order, and an empty tags list renders an empty row.
      // Every badge carries 4dp of start padding, including the first, so the first badge sits 4dp
      // in from the row's start.
      for (tag in parkingLotDetail.tags) {
         // T-type tags get the service highlight colors
         val isTTag = tag.type == ParkingLotDetail.TagType.T
         Badge(
            modifier = Modifier.padding(start = 4.dp).heightIn(min = 18.dp),
            backgroundColor = if (isTTag) t_service else neutral4,
            shape = RoundedCornerShape(2.dp),
            textModifier = Modifier.padding(start = 4.dp, end = 4.dp, bottom = 1.dp),
            text = tag.text,
            textColor = if (isTTag) primary4 else primary2,
            style = caption2Bold,
         )
      }
   }
}

// Composables that lay out the parking home content: the close button, the current car info,
// the pass state text, the parking pass button and the car image, plus a preview.
@Composable
fun MyParkingContentPreview() {
    // The preview renders the NoCar case inside the theme and a Surface, with no-op callbacks.
    TDesignTheme {
        Surface {
            MyParkingContent(
                modifier = Modifier.wrapContentHeight(),
                CarSelectionState.NoCar,
                onClickClose = { },
                onClickMyCarInfo = { },
                onClickParkingPass = { },
            )
        }
    }
}

@Composable
fun MyParkingContent(
    modifier: Modifier = Modifier,
    carState: CarSelectionState,
    onClickClose: () -> Unit,
    onClickMyCarInfo: () -> Unit,
    onClickParkingPass: () -> Unit,
) {
    // Only SelectedCar, SelectedCarParkingPassRegistered and ParkingPassPaymentWarning carry a
    // car. NoCar and Empty map to null, which later hides the pass button. The when is an
    // expression with no else branch, so it must be exhaustive. A new CarSelectionState subtype
    // therefore fails to compile here and in the two other when blocks until it is handled.
    val car = when (carState) {
        is CarSelectionState.NoCar -> null
        is CarSelectionState.SelectedCar -> carState.car
        is CarSelectionState.SelectedCarParkingPassRegistered -> carState.car
        is CarSelectionState.Empty -> null
        is CarSelectionState.ParkingPassPaymentWarning -> carState.car
    }

    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(22.dp))
        // align(Alignment.End) pushes the close icon to the end edge, which works because the
        // parent is a Column. Its contentDescription is null, so its accessibility properties come
        // only from CloseButtonSemantics.
        Image(
            painter = painterResource(DrawableRes.navi_ic_24_close_black),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clickable(onClick = onClickClose)
                .semantics(
                    properties = CloseButtonSemantics
                )
        )
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this text column whatever width remains after the 10dp spacer and
            // the 120dp illustration. Long text wraps here instead of squeezing the image.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // hasCar is computed from the state type, not from car. It is false only for
                // ParkingPassPaymentWarning, and true for NoCar and Empty even though car is null
                // in those states.
                MyCarInfo(
                    car = car,
                    hasCar = carState !is CarSelectionState.ParkingPassPaymentWarning,
                    onClick = onClickMyCarInfo
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Empty shares the NoCar message. For a registered pass, the usage count picks the
                // wording. With usageCount 3, the value 3 is passed as the format argument to the
                // registered string. With 0 or below, the not-used string is chosen instead.
                val passState = when (carState) {
                    is CarSelectionState.NoCar -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_none)
                    }

                    is CarSelectionState.SelectedCar -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_selected_car)
                    }

                    is CarSelectionState.SelectedCarParkingPassRegistered -> {
                        if (carState.usageCount > 0) {
                            stringResource(
                                NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered,
                                carState.usageCount
                            )
                        } else {
                            stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered_not_used)
                        }
                    }

                    is CarSelectionState.Empty -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_none)
                    }

                    is CarSelectionState.ParkingPassPaymentWarning -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered_payment_warning)
                    }
                }
                Text(
                    text = passState,
                    color = neutral2,
                    style = TypographyTokens.body2Regular
                )
                // The pass button and its trailing 40dp spacer appear only when a car was
                // extracted above: SelectedCar, SelectedCarParkingPassRegistered and
                // ParkingPassPaymentWarning. In the other two states the column ends at the status
                // text.
                if (car != null) {
                    Spacer(modifier = Modifier.height(8.dp))

                    ParkingPassButton(
                        modifier = Modifier
                            .wrapContentWidth()
                            .defaultMinSize(minHeight = 30.dp),
                        carState = carState,
                        onClick = onClickParkingPass,
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The illustration follows the same split as the message. NoCar and Empty share
                // the no-car image, each car-bearing state has its own image, and every image is
                // drawn at a fixed 120dp square.
                val imageRes = when (carState) {
                    is CarSelectionState.NoCar -> {
                        R.drawable.navi_img_my_parking_car_none
                    }

                    is CarSelectionState.SelectedCar -> {
                        R.drawable.navi_img_my_parking_pass_not_registerd
                    }

                    is CarSelectionState.SelectedCarParkingPassRegistered -> {
                        R.drawable.navi_img_my_parking_pass_registerd
                    }

                    is CarSelectionState.Empty -> {
                        R.drawable.navi_img_my_parking_car_none
                    }

                    is CarSelectionState.ParkingPassPaymentWarning -> {
                        R.drawable.navi_img_my_parking_pass_payment_warning
                    }
                }
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

@Composable
fun ParkingBottomFloating(
    modifier: Modifier,
    showGpsButton: Boolean,
    ticketSuggest: RedZoneState,
    onClickGps: () -> Unit,
) {

    // Both children position themselves with align, so the Box's TopStart alignment does not move
    // them. Both can be visible at once. The GPS button is emitted first, so the red-zone notice
    // is drawn above it.
    Box(modifier = modifier,contentAlignment = Alignment.TopStart) {
        // GPS
        if (showGpsButton) {
            GpsButton(
                modifier = Modifier
                    .padding(bottom = 26.dp, end = 12.dp)
                    .align(Alignment.BottomEnd),
                onClick = onClickGps
            )
        }

        // Only the RedZone case of RedZoneState shows the notice, and any other case adds nothing
        // here. The notice is 48dp tall, spans the full width minus 20dp on each side, and sits
        // 22dp above the bottom.
        if (ticketSuggest is RedZoneState.RedZone){
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 22.dp, start = 20.dp, end = 20.dp)
                .fillMaxWidth(1f)
                .height(48.dp)
                .background(color = neutral2, shape = RoundedCornerShape(8.dp) ), contentAlignment = Alignment.TopStart){
                Text(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_ticket_suggest_red_zone), color = primary2, style = TypographyTokens.body2Regular, modifier = Modifier.align(Alignment.Center).padding(bottom = 1.dp))
            }
        }

    }
}

// Floating season ticket bills button: a clickable card showing the bill count, its title and an arrow.
@Composable
fun ParkingGarriVexBillsButton(
    modifier: Modifier = Modifier,
    collapsed: Boolean,
    billCount: Int,
    onClick: () -> Unit
) {
    val itemShape = RoundedCornerShape(30.dp)
    // title is formatted with billCount and used twice: as the visible text and as the content
    // description set in clearAndSetSemantics. Because clearAndSetSemantics replaces the semantics
    // of all children, screen readers see a single button with this title. They do not see the
    // icon, text and count as separate items.
    val title =
        stringResource(
            NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_floating_title,
            billCount
        )
    // collapsed is passed straight to HorizontalCollapseTimerLayout along with the 40dp minimum
    // width and height. How the layout reacts to it is decided inside that layout.
    HorizontalCollapseTimerLayout(
        modifier = modifier
            .shadow(2.dp, itemShape)
            .background(primary2, itemShape)
            .clip(itemShape)
            .singleClickable(onClick = onClick)
            .clearAndSetSemantics {
                // The same itemShape is used for shadow, background and clip, so the shadow, fill
                // and click area share one 30dp-rounded outline.
                role = Role.Button
                contentDescription = title
            },
        minHeight = 40.dp,
        minWidth = 40.dp,
        collapsed = collapsed,
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(
                            R.drawable.navi_ic_24_doc_parking
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp, 24.dp)
                    )
                    // weight(1f) lets the title take the row space left after the 24dp icon and
                    // the arrow. maxLines = 1 keeps the pill one line high.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 2.dp, end = 6.dp, bottom = 1.dp),
                        color = neutral1,
                        maxLines = 1,
                        style = TypographyTokens.body2Regular
                    )
                    // The arrow gets 8dp of width, and 2dp of that goes to end padding, leaving
                    // 6dp for the image itself.
                    Image(
                        painter = painterResource(
                            id = DrawableIds.navi_ic_16_arrow_right_big_black_02
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .width(8.dp)
                            .padding(end = 2.dp)
                    )
                }
                // The Box stacks this count badge over the row. The row's 8dp padding puts the
                // 24dp icon between 8dp and 32dp from the start. The badge's 20dp start and 2dp
                // top offsets place its 16dp square over the icon's upper-right part. The inner
                // 1dp padding comes before background, so the filled circle is 14dp across.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 2.dp)
                        .size(16.dp, 16.dp)
                        .padding(1.dp)
                        .background(primary5, CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The text is billCount as a plain number, drawn at 9sp to fit inside the 14dp
                    // circle.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = billCount.toString(),
                        color = primary2,
                        style = TypographyTokens.caption2Bold.copy(
                            fontSize = 9.sp
                        )
                    )
                }
            }
        }
    )
}

// Placeholder sheet of shimmering empty texts shown while the content is loading.
@Suppress("Detekt.LongMethod", "MagicNumber")
@Composable
fun SheetLoading(modifier: Modifier, height: Dp) {
    // The caller fixes the height, so the placeholder takes that exact space no matter how tall
    // its children measure.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // One padding is applied before weight and one after, and both take effect. That gives
            // 12dp on top and 20dp on each side, around a column that takes the width left by the
            // image and its 20dp end padding.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .weight(1f)
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty Text still measures one line of its style. Each shimmer bar therefore
                // takes its height from the style and its width from fillMaxWidth or a fixed
                // width.
                Text(
                    text = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .shimmer(),
                    color = neutral1,
                    maxLines = 2,
                    style = TypographyTokens.headlineBold,
                )
                Text(
                    text = "",
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .fillMaxWidth()
                        .shimmer(),
                    color = neutral2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TypographyTokens.body1Regular,
                )
            }
            // Unlike the shimmer texts, this placeholder image carries a content description, so
            // it is the only element here with an accessibility label.
            Image(
                painter = painterResource(DrawableRes.navi_im_66_default_none_02),
                contentDescription = stringResource(R.string.parking_content_description_parking_lot_empty),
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
                // The fixed widths 88, 91, 63 and 154dp set the lengths of the lower shimmer bars.
                Text(
                    text = "",
                    modifier = Modifier
                        .width(88.dp)
                        .shimmer(),
                    color = neutral1,
                    style = TypographyTokens.body1Bold,
                )
                // SpaceBetween pushes the 91dp bar to the start edge and the 63dp bar to the end
                // edge of the full-width row.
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
                        color = neutral1,
                        style = TypographyTokens.body1Regular,
                    )
                    Text(
                        text = "",
                        modifier = Modifier
                            .width(63.dp)
                            .shimmer(),
                        color = neutral1,
                        style = TypographyTokens.headlineBold,
                    )
                }
                // This last bar is 6dp below the row, and the surrounding Box adds 30dp of bottom
                // padding after it within the caller's fixed height.
                Text(
                    text = "",
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .width(154.dp)
                        .shimmer(),
                    color = neutral2,
                    style = TypographyTokens.body2Regular,
                )
            }
        }
    }
}
