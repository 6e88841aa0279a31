/*
 * Draws the ride details panel shown after a taxi is dispatched: a title, the origin, numbered
 * waypoints and the destination joined by connector icons, then up to four optional blocks (route
 * option, business call, riding person, reservation card), each switched on by fields of
 * AfterDispatchScreenData and the two Boolean parameters. All shown text comes from
 * AfterDispatchScreenData and string resources, except the business group, which is read from
 * AfterDispatchingViewModel2's state only when the ride is a business call. The route change
 * button logs an analytics event, clears the map control view model and then navigates to
 * "ROUTE_SELECT", in that order. The business reason button hands an UpdateBizUseReason event to
 * the caller's onEvent. Most rows merge their children and replace their semantics, so a screen
 * reader reads each row as one phrase.
 */
package ui.afterdispatch.section

import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlViewModel
import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import app.resources3.DrawableRes
import app.ui.image.RenbezaImage
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose2.throttledClickable
import app.taxi.tiara.addNewTiaraEvent
import unnamed.RenbezaTheme

/**
 * Takes its content from afterDispatchScreenData. isRouteHidden only suppresses the route option
 * block, and isRideStarted only changes the analytics action name. Both view models default to
 * mavericksViewModel(), so callers can pass their own. afterDispatchingViewModel is read only when
 * isBizCall is true.
 */
@Composable
public fun AfterDispatchRidingInfoSection(
  isRouteHidden: Boolean,
  navHostController: NavHostController,
  afterDispatchScreenData: AfterDispatchScreenData,
  onEvent: (AfterDispatchEvent) -> Unit,
  modifier: Modifier = Modifier,
  mapControlViewModel: MapControlViewModel = mavericksViewModel(),
  isRideStarted: Boolean = false,
  afterDispatchingViewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
) {
  // Resolved once and used both as the visible title and as its spoken description, so the two
  // always match.
  val ridingInfoTitleA11Y = stringResource(StringIds.taxi_after_dispatch_riding_info)
  // Blocks are stacked in a fixed order: title, route points, route option, business call, riding
  // person, reservation card. The outer 20dp padding applies to all of them.
  Column(
    modifier = modifier.fillMaxSize().padding(20.dp),
    content = {
      Column(
        modifier = Modifier.wrapContentHeight().padding(vertical = 9.dp),
        verticalArrangement = Arrangement.Center
      ) {
        // heading() lets screen reader users jump to this title with heading navigation.
        Text(
          text = ridingInfoTitleA11Y,
          modifier = Modifier.semantics {
            heading()
            contentDescription = ridingInfoTitleA11Y
          },
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1B
        )
      }
      Spacer(modifier = Modifier.height(4.dp))
      Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = 10.dp),
        horizontalAlignment = Alignment.Start,
        content = {
          Row(
            modifier = Modifier.semantics(mergeDescendants = true) {}.clearAndSetSemantics {
              // clearAndSetSemantics drops the icon's and text's own semantics, so the row is read
              // as a single phrase: a fixed Korean prefix, a space, then the origin name. For
              // example, an origin name "A" is read as the prefix followed by " A".
              contentDescription = "출발지 ${afterDispatchScreenData.originName}"
            },
            verticalAlignment = Alignment.CenterVertically
          ) {
            // The empty description adds nothing to read, and the row's semantics replace it
            // anyway.
            Image(
              painter = painterResource(DrawableResources.ic_24_departureonly),
              contentDescription = "",
              modifier = Modifier.size(24.dp)
            )
            // 12dp gap between the 24dp icon and the text; the waypoint and destination rows use
            // the same gap, so their names line up.
            Spacer(modifier = Modifier.width(12.dp))
            // Long origin names wrap to at most two lines and are then cut with an ellipsis, which
            // keeps the panel height bounded.
            Text(
              text = afterDispatchScreenData.originName, color = RenbezaTheme.colors.neutral1,
              maxLines = 2,
              overflow = TextOverflow.Ellipsis,
              style = RenbezaTheme.typography.body2
            )
          }
          Column(
            modifier = Modifier.size(24.dp, 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
              Image(
                painter = painterResource(DrawableRes.ic_08_connect),
                contentDescription = null
              )
            }
          )
          if (afterDispatchScreenData.wayPointsNames.isNotEmpty()) {
            // Gap between the origin's connector and the first waypoint; it is added only when at
            // least one waypoint exists.
            Spacer(modifier = Modifier.height(4.dp))
            // index is zero-based and pointNumber is one-based. With three waypoints, the badges
            // show 1, 2 and 3, and the spoken descriptions carry the same numbers.
            afterDispatchScreenData.wayPointsNames.forEachIndexed { index, wayPoint ->
              val pointNumber = index + 1
              // Waypoints after the first get the gap here. The first already got it above, so
              // every waypoint row sits 4dp below the connector before it.
              if (index > 0) {
                Spacer(modifier = Modifier.height(4.dp))
              }
              // The number badge paints the waypoint icon behind the digit. defaultMinSize(18dp)
              // keeps the badge at least that size for a one-digit number, and wrapContent lets it
              // grow if the text needs more room.
              Row(
                modifier = Modifier.semantics(mergeDescendants = true) {}.clearAndSetSemantics {
                  // Read as a fixed Korean prefix, the one-based point number and the waypoint
                  // name, separated by spaces. For example, the second waypoint "B" is read as the
                  // prefix, then " 2 B".
                  contentDescription = "경유지 $pointNumber $wayPoint"
                },
                verticalAlignment = Alignment.CenterVertically,
                content = {
                  Column(
                    modifier = Modifier.padding(3.dp, 0.dp, 3.dp, 0.dp),
                    content = {
                      Box(
                        modifier = Modifier.wrapContentHeight().wrapContentWidth()
                          .defaultMinSize(18.dp, 18.dp)
                          .paint(painterResource(DrawableRes.ic_24_waypoint)),
                        content = {
                          Text(
                            text = pointNumber.toString(),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.caption2B,
                            modifier = Modifier.align(Alignment.Center)
                          )
                        }
                      )
                    }
                  )
                  Spacer(modifier = Modifier.width(12.dp))
                  Text(
                    text = wayPoint,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = RenbezaTheme.typography.body2
                  )
                }
              )
              // Each waypoint is followed by its own spacer and connector, so the destination row
              // is always preceded by a connector, whether or not any waypoints exist.
              Spacer(modifier = Modifier.height(4.dp))
              // Same 24x8dp connector as after the origin, centred in the icon column so it lines
              // up under the 24dp icons.
              Column(
                modifier = Modifier.size(24.dp, 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                  Image(
                    painter = painterResource(DrawableRes.ic_08_connect),
                    contentDescription = ""
                  )
                }
              )
            }
          }
          Row(
            modifier = Modifier.semantics(mergeDescendants = true) {}.clearAndSetSemantics {
              // Read as a fixed Korean prefix, a space and the destination name, in the same form
              // as the origin row.
              contentDescription = "도착지 ${afterDispatchScreenData.destinationName}"
            },
            verticalAlignment = Alignment.CenterVertically,
            content = {
              Image(
                painter = painterResource(DrawableResources.ic_24_destinationonly),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
              )
              Spacer(modifier = Modifier.width(12.dp))
              Text(
                text = afterDispatchScreenData.destinationName,
                color = RenbezaTheme.colors.neutral1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = RenbezaTheme.typography.body2
              )
            }
          )
        }
      )
      if (afterDispatchScreenData.reservationInfo == null && !isRouteHidden) {
        // The route option block appears only for rides with no reservationInfo and when the
        // caller has not hidden the route. It therefore never appears together with the
        // reservation card further down.
        Spacer(modifier = Modifier.height(4.dp))
        // The 40dp minimum height keeps the row at one size whether or not the change button is
        // present.
        Column(
          modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 40.dp)
            .padding(vertical = 5.dp),
          verticalArrangement = Arrangement.Center,
          content = {
            Row(
              modifier = Modifier.fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.SpaceBetween,
              content = {
                Row(
                  modifier = Modifier.padding(end = 5.dp).weight(1f)
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                      // weight(1f) gives the route text all the width left over after the change
                      // button, and maxLines = 1 with an ellipsis keeps long option text from
                      // pushing the button out. The spoken description is the same option text.
                      contentDescription = afterDispatchScreenData.multiRouteOptionText
                    },
                  verticalAlignment = Alignment.CenterVertically,
                  content = {
                    RenbezaImage(DrawableRes.ic_24_route_gray, null)
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                      text = afterDispatchScreenData.multiRouteOptionText,
                      color = RenbezaTheme.colors.neutral1,
                      maxLines = 1,
                      overflow = TextOverflow.Ellipsis,
                      style = RenbezaTheme.typography.body2
                    )
                  }
                )
                if (!afterDispatchScreenData.isRiding) {
                  // This lambda is built, and its button shown, only while isRiding is false. The
                  // action name joins three parts with underscores: a ride label chosen by whether
                  // rideItemType equals "PET", a state label chosen by isRideStarted, and a fixed
                  // suffix. customPageName uses the same ride label choice, and the ride id is
                  // attached as a custom property.
                  val onRouteSelect = {
                    val rideType = if (afterDispatchScreenData.rideItemType == "PET") "펫" else "택시"
                    val rideState = if (isRideStarted) "운행시작" else "배차완료"
                    addNewTiaraEvent(
                      AnalyticsEvent.NewTiaraEvent(
                        actionName = "${rideType}_${rideState}_경로옵션선택",
                        customProps = mapOf("id" to afterDispatchScreenData.id),
                        customPageName = if (afterDispatchScreenData.rideItemType == "PET") "펫" else "택시"
                      )
                    )
                    mapControlViewModel.clearAll()
                    navHostController.navigate("ROUTE_SELECT") {
                      // launchSingleTop keeps a second ROUTE_SELECT entry from being stacked when
                      // that destination is already on top, for example after repeated taps.
                      launchSingleTop = true
                    }
                  }
                  // Taps reach onRouteSelect through throttledClickable, so the event is logged,
                  // the map is cleared and navigation happens in that order within a single
                  // handler.
                  Column(
                    modifier = Modifier.wrapContentWidth().wrapContentHeight()
                      .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral5,
                        shape = RenbezaTheme.shapes.shape4
                      ).throttledClickable { onRouteSelect() }
                      .semantics {},
                    content = {
                      Text(
                        text = stringResource(StringIds.taxi_after_dispatch_change_text),
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.caption1
                      )
                    }
                  )
                }
              }
            )
          }
        )
      }
      if (afterDispatchScreenData.isBizCall) {
        // collectAsState subscribes only to the bizGroup slice of AfterDispatchingState, so this
        // section recomposes when that value changes. The subscription exists only while isBizCall
        // is true, and the value may be null.
        val bizGroupState =
          afterDispatchingViewModel.collectAsState(AfterDispatchingState::bizGroup)
        val bizGroup = bizGroupState.value
        // Resolved once and used both as the visible label and as the row's spoken description.
        val strBiz = stringResource(StringIds.taxi_after_dispatch_biz_call)
        Column(
          modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
          verticalArrangement = Arrangement.Center,
          content = {
            Row(
              modifier = Modifier.fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.SpaceBetween,
              content = {
                Row(
                  modifier = Modifier.semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics { contentDescription = strBiz },
                  verticalAlignment = Alignment.CenterVertically,
                  content = {
                    Image(
                      painter = painterResource(DrawableRes.ic_24_business_gray_fill),
                      contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                      text = strBiz,
                      color = RenbezaTheme.colors.neutral1,
                      style = RenbezaTheme.typography.body2
                    )
                  }
                )
                if (afterDispatchScreenData.isRiding) {
                  // Copied to a local so the null and length checks below and the use of the value
                  // stay together; the button itself exists only while isRiding is true.
                  val bizUseReason = afterDispatchScreenData.bizUseReason
                  // The change-reason button needs all four conditions: a non-null reason, a
                  // non-empty reason, a loaded bizGroup and bizGroup.isRequiredUseCode. For
                  // example, an empty reason or a null bizGroup hides the button even while
                  // riding.
                  if (bizUseReason != null && bizUseReason.length > 0 && bizGroup != null && bizGroup.isRequiredUseCode) {
                    // The click passes the current bizUseReason to the caller through onEvent;
                    // this section does not change any state itself. It uses plain clickable, so
                    // taps are not throttled.
                    Column(
                      modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        .border(
                          width = 1.dp,
                          color = RenbezaTheme.colors.neutral6,
                          shape = RenbezaTheme.shapes.shape4
                        )
                        .clickable { onEvent(AfterDispatchEvent.UpdateBizUseReason(afterDispatchScreenData.bizUseReason)) }
                        .semantics {},
                      content = {
                        Text(
                          text = stringResource(StringIds.taxi_after_dispatch_biz_reason_change),
                          modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                          color = RenbezaTheme.colors.neutral1,
                          style = RenbezaTheme.typography.caption1
                        )
                      }
                    )
                  }
                }
              }
            )
          }
        )
        // Trailing gap after the business call block; it is added only when the block is shown.
        Spacer(modifier = Modifier.height(4.dp))
      }
      if (afterDispatchScreenData.ridingPersonText != null) {
        // The riding person block is shown only when ridingPersonText is non-null. An empty string
        // still shows the icon with no text.
        Spacer(modifier = Modifier.height(4.dp))
        // The row has a fixed 40dp height. Its spoken description is just the person text, with no
        // prefix.
        Column(
          modifier = Modifier.fillMaxSize().padding(top = 8.dp, bottom = 8.dp),
          content = {
            Row(
              modifier = Modifier.fillMaxWidth().height(40.dp)
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                  // Both the visible text and the spoken text come from ridingPersonText, so they
                  // cannot differ.
                  contentDescription = afterDispatchScreenData.ridingPersonText
                },
              horizontalArrangement = Arrangement.SpaceBetween,
              verticalAlignment = Alignment.Top,
              content = {
                Row(
                  verticalAlignment = Alignment.CenterVertically,
                  content = {
                    Image(
                      painter = painterResource(DrawableRes.ic_24_adult),
                      contentDescription = ""
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                      text = afterDispatchScreenData.ridingPersonText,
                      style = RenbezaTheme.typography.body2
                    )
                  }
                )
              }
            )
          }
        )
      }
      if (afterDispatchScreenData.reservationInfo != null) {
        // The reservation card appears only when reservationInfo is non-null, which is exactly
        // when the route option block is left out.
        Spacer(modifier = Modifier.height(4.dp))
        Column(
          modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
          verticalArrangement = Arrangement.Center,
          content = {
            Column(
              modifier = Modifier.fillMaxWidth()
                .background(RenbezaTheme.colors.bg2, RenbezaTheme.shapes.shape4)
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                  // The whole card is marked as a heading and given a click action labelled with a
                  // fixed Korean string. The handler returns true, which reports the action as
                  // handled.
                  heading()
                  onClick(label = "간단히 정보보기") {
                    return@onClick true
                  }
                },
              content = {
                Column(
                  modifier = Modifier.padding(16.dp),
                  content = {
                    val startTimeTitle = stringResource(StringIds.taxi_reservation_start_time)
                    Row(
                      modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        .defaultMinSize(minHeight = 20.dp)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                          // The departure time row is always shown on the card. Title and value
                          // each take weight(1f), so they split the row width equally, and the
                          // value is end-aligned so values form a right-hand column.
                          contentDescription = startTimeTitle + " " + afterDispatchScreenData.reservationInfo.departureTime
                        },
                      verticalAlignment = Alignment.Top,
                      horizontalArrangement = Arrangement.SpaceBetween,
                      content = {
                        Text(
                          text = startTimeTitle,
                          modifier = Modifier.fillMaxHeight().weight(1f),
                          color = RenbezaTheme.colors.neutral2,
                          style = RenbezaTheme.typography.body2
                        )
                        Text(
                          text = afterDispatchScreenData.reservationInfo.departureTime,
                          modifier = Modifier.fillMaxHeight().weight(1f),
                          color = RenbezaTheme.colors.neutral1,
                          style = RenbezaTheme.typography.body2,
                          textAlign = TextAlign.End
                        )
                      }
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    val durationText = afterDispatchScreenData.reservationInfo.duration
                    if (durationText != null && durationText.length > 0) {
                      // The rental duration row and its trailing spacer are both skipped when
                      // duration is null or empty, so the gaps between the remaining rows stay at
                      // 6dp.
                      val rentTimeTitle = stringResource(StringIds.taxi_reservation_rent_time)
                      Row(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                          .defaultMinSize(minHeight = 20.dp)
                          .semantics(mergeDescendants = true) {}
                          .clearAndSetSemantics {
                            contentDescription = rentTimeTitle + " " + afterDispatchScreenData.reservationInfo.duration
                          },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        content = {
                          Text(
                            text = rentTimeTitle,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2
                          )
                          Text(
                            text = durationText,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral1,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2
                          )
                        }
                      )
                      // Each optional row carries its own 6dp trailing spacer, so leaving a row
                      // out never leaves a double gap.
                      Spacer(modifier = Modifier.height(6.dp))
                    }
                    if (afterDispatchScreenData.reservationInfo.isPetReservation) {
                      // Shown for pet reservations. A null petsNames becomes an empty string, so
                      // the row still appears, with a blank value and only the title spoken.
                      val boardingInfoTitle = stringResource(StringIds.taxi_appointed_reservation_boarding_infomation)
                      Row(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                          .defaultMinSize(minHeight = 20.dp)
                          .semantics(mergeDescendants = true) {}
                          .clearAndSetSemantics {
                            contentDescription = boardingInfoTitle + " " + (afterDispatchScreenData.reservationInfo.petsNames ?: "")
                          },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        content = {
                          Text(
                            text = boardingInfoTitle,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2
                          )
                          Text(
                            text = afterDispatchScreenData.reservationInfo.petsNames ?: "",
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral1,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2
                          )
                        }
                      )
                      // The 6dp trailing spacer belongs to the pet row and is left out along with
                      // it.
                      Spacer(modifier = Modifier.height(6.dp))
                    }
                    if (afterDispatchScreenData.reservationInfo.driverName.length > 0) {
                      // The driver row appears only when driverName is non-empty. driverName is
                      // used without a null check here, so it is expected to be non-null.
                      val myDriverTitle = stringResource(StringIds.taxi_appointed_reservation_request_taxi_my_driver)
                      Row(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                          .defaultMinSize(minHeight = 20.dp)
                          .semantics(mergeDescendants = true) {}
                          .clearAndSetSemantics {
                            contentDescription = myDriverTitle + " " + afterDispatchScreenData.reservationInfo.driverName
                          },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        content = {
                          Text(
                            text = myDriverTitle,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2
                          )
                          Text(
                            text = afterDispatchScreenData.reservationInfo.driverName,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral1,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2
                          )
                        }
                      )
                      // The 6dp trailing spacer belongs to the driver row and is left out along
                      // with it.
                      Spacer(modifier = Modifier.height(6.dp))
                    }
                    val passengerTitle = stringResource(StringIds.taxi_appointed_reservation_number_of_passenger)
                    Row(
                      modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        .defaultMinSize(minHeight = 20.dp)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                          // The passenger count row is always shown, and boardingCount is
                          // displayed as given, without formatting. The spoken form is the title,
                          // a space and the same value.
                          contentDescription = passengerTitle + " " + afterDispatchScreenData.reservationInfo.boardingCount
                        },
                      horizontalArrangement = Arrangement.SpaceBetween,
                      verticalAlignment = Alignment.Top,
                      content = {
                        Text(
                          text = passengerTitle,
                          modifier = Modifier.fillMaxHeight().weight(1f),
                          color = RenbezaTheme.colors.neutral2,
                          style = RenbezaTheme.typography.body2
                        )
                        Text(
                          text = afterDispatchScreenData.reservationInfo.boardingCount,
                          modifier = Modifier.fillMaxHeight().weight(1f),
                          color = RenbezaTheme.colors.neutral1,
                          textAlign = TextAlign.End,
                          style = RenbezaTheme.typography.body2
                        )
                      }
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    if (afterDispatchScreenData.reservationInfo.requirementMessage != null) {
                      // The request row is the last row on the card and is shown when
                      // requirementMessage is non-null, even if it is empty. It has no trailing
                      // spacer because nothing follows it inside the card's 16dp padding.
                      val reserveRequestTitle = stringResource(StringIds.taxi_appointed_reservation_reserve_request)
                      Row(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                          .defaultMinSize(minHeight = 20.dp)
                          .semantics(mergeDescendants = true) {}
                          .clearAndSetSemantics {
                            // The spoken form is the title, a space and the message, in the same
                            // form as the other card rows.
                            contentDescription = reserveRequestTitle + " " + afterDispatchScreenData.reservationInfo.requirementMessage
                          },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        content = {
                          Text(
                            text = reserveRequestTitle,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2
                          )
                          Text(
                            text = afterDispatchScreenData.reservationInfo.requirementMessage,
                            modifier = Modifier.fillMaxHeight().weight(1f),
                            color = RenbezaTheme.colors.neutral1,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2
                          )
                        }
                      )
                    }
                  }
                )
              }
            )
          }
        )
      }
    }
  )
}
