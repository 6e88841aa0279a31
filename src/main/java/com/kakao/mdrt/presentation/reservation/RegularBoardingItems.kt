/*
 * Fills a LazyColumn-style list for the regular commute booking screen with seven items in order:
 * header, fare, time picker, route picker, stop card, passenger section and confirm button. The
 * class is itself a LazyListScope extension function, so an instance can be passed wherever list
 * content is expected. It holds no state of its own. Selections arrive through the constructor and
 * user actions leave through the callbacks, so the caller must build a new instance to show a
 * changed selectedStop or reservation.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.booking7.BookingRequest
import renbeza.button.RenbezaButtons
import com.kakao.mdrt.presentation.reservation.BoardingInfo.EnterRegularBoardingInfo
import app.composable.OriginToDestination
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

/**
 * 출퇴근 정기예약 탑승 정보 입력 화면의 LazyColumn 항목.
 * @param boardingInfo 출퇴근 예약에 필요한 정보 데이터 클래스
 */
internal class RegularBoardingItems(
    private val boardingInfo: EnterRegularBoardingInfo,
    private val onBack: () -> Unit,
    private val onTimeSelected: (Long) -> Unit,
    private val onRouteSelected: (BookingRequest) -> Unit,
    private val stopOptions: List<String>,
    private val selectedStop: String,
    private val onRegularBookingChanged: (BookingRequest) -> Unit,
    private val passengerOptions: List<String>,
    private val onPassengerSelected: (String) -> Unit,
    private val onRegularBookingConfirmed: (reservationVo: BookingRequest.RegularBooking) -> Unit
) : LazyListScope.() -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // with brings item into scope; each call below adds one list entry.
        with(lazyListScope) {
            // 헤더
            item {
                BoardingHeaderItem(boardingInfo, onBack)
            }
            item {
                FareSection()
            }

            item {
                TimeSelectItem(boardingInfo, onTimeSelected)
            }
            item {
                RouteSelectItem(boardingInfo, onRouteSelected, stopOptions, selectedStop)
            }

            // 승하차 정류장 선택
            item {
                // Either stop name can be null before the user picks stops; both feed the label
                // and the accessibility text.
                val onStopName =
                    boardingInfo.reservationVo.getOnBusStop?.busStopName
                val offStopName =
                    boardingInfo.reservationVo.getOffBusStop?.busStopName
                // The card clips to the same 4dp rounded shape as its border before clickable, so
                // the press ripple stays inside the corners. The last padding comes after
                // clickable, so the inner space is still part of the tap area.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .background(color = RenbezaTheme.colors.bg2)
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.neutral6,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clip(RoundedCornerShape(4.dp))
                        .clickable {
                            // Sends the current reservation unchanged; the caller decides what the
                            // stop picker does with it.
                            onRegularBookingChanged(
                                boardingInfo.reservationVo
                            )
                        }
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    OriginToDestination(
                        modifier = Modifier
                            .clearAndSetSemantics {
                                // clearAndSetSemantics replaces the child's semantics with this
                                // single sentence. It names both stops only when both are known,
                                // else it reads a prompt to choose stops.
                                if (onStopName != null && offStopName != null) {
                                    contentDescription =
                                        "출발 정류장 $onStopName, 도착 정류장 $offStopName"
                                } else {
                                    contentDescription = "승하차 정류장 선택하기"
                                }
                            }
                            .weight(1f),
                        start = onStopName,
                        end = offStopName,
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The arrow is decorative, so it has no content description and the card's
                    // semantics carry the meaning.
                    Image(
                        painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(24.dp),
                        contentScale = ContentScale.None
                    )
                }
                // This spacer sits in the same item as the card, which keeps a 12dp gap above the
                // passenger section.
                Spacer(modifier = Modifier.height(12.dp))
            }
            item {
                // This modifier is like the stop card's but has no clip or clickable, since the
                // passenger section handles its own input.
                val modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(color = RenbezaTheme.colors.bg2)
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral6,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(16.dp)
                regularPassengerSection(
                    passengerModifier = modifier,
                    passengerOptions = passengerOptions,
                    stopOptions = stopOptions,
                    selectedStop = selectedStop,
                    onPassengerSelected = onPassengerSelected
                )
            }
            item {
                // The button is enabled only while the reservation passes isValidFindBoardingTime.
                val enabled = boardingInfo.reservationVo.isValidFindBoardingTime()
                // On click, the position of selectedStop in stopOptions sets at most one of mon,
                // tue or wed to 1. For example, stopOptions A, B, C with B selected gives index 1,
                // so tue is 1 and the others 0. An index of -1 or 3 and up leaves all three 0. The
                // copy also overwrites routeId with boardingInfo.routeId before it is passed to
                // onRegularBookingConfirmed.
                RenbezaButtons.PrimaryH52(
                    onClick = {
                        val mon = if (stopOptions.indexOf(selectedStop) == 0) 1 else 0
                        val tue = if (stopOptions.indexOf(selectedStop) == 1) 1 else 0
                        val wed = if (stopOptions.indexOf(selectedStop) == 2) 1 else 0
                        val reservation = boardingInfo.reservationVo.copy(
                            routeId = boardingInfo.routeId,
                            mon = mon,
                            tue = tue,
                            wed = wed
                        )
                        onRegularBookingConfirmed(reservation)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    enabled = enabled
                ) { Text("예약하기") }
            }
        }
    }
}
