/*
 * Draws the reservation screen's top bar and hosts the screen body beneath it inside a scaffold.
 * The composable casts the incoming ride state to one of four variants chosen by its boolean
 * flags. It then reads the business group and logo URL from that variant to decide whether a
 * business chip appears on the right of the bar. The left side holds a back or close button and an
 * optional title, and the caller's content lambda receives the scaffold's padding. Callers must
 * pass flags that match the actual RideState subtype, or the cast fails at runtime.
 */
package app.reservation.ui

import app.kakaomap2.build

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.appbar.RenbezaAppBars
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.kakao.taxi.R
import app.reservation.RideState
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import app.location8.parseColorSafely

/**
 * The left icon calls navigationBackButtonClick and the whole business chip calls
 * bizGroupButtonClick; neither callback receives any arguments.
 */
@Composable
fun AppointedReservationAppBarsUI(
    callState: RideState,
    navigationBackButtonClick: () -> Unit,
    bizGroupButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    withScroll: Boolean = false,
    isDriverSearch: Boolean = false,
    isConfirmed: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The flags are tested in this order, so isConfirmed wins over withScroll, which wins over
    // isDriverSearch; with all three false the state must be AppointedReservationHome. A state of
    // another subtype throws ClassCastException. For example, isConfirmed = true with withScroll =
    // true casts to Confirmed, yet withScroll still swaps the icon and hides the chip below.
    val bizInfos = when {
        isConfirmed -> callState as RideState.Confirmed
        withScroll -> callState as RideState.AppointedReservationDriverSearchWithScroll
        isDriverSearch -> callState as RideState.AppointedReservationDriverSearch
        else -> callState as RideState.AppointedReservationHome
    }
    // The status bar inset and IME padding wrap the whole scaffold, so the bar sits below the
    // status bar and the layout shrinks when the keyboard opens.
    RenbezaScaffold(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .imePadding(),
        topBar = {
            RenbezaAppBars.Flat(
                backgroundColor = if (isConfirmed) RenbezaTheme.colors.neutral6 else RenbezaTheme.colors.white1,
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Groups the navigation icon and title on the left, while the outer
                        // SpaceBetween row pushes the business chip to the far right.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A close icon replaces the back icon while withScroll is set, but
                            // both call the same callback. The 48dp size sets the touch target,
                            // the circle clip shapes the click ripple, and ContentScale.Inside
                            // draws the icon without enlarging it.
                            Image(
                                painterResource(
                                    if (withScroll) R.drawable.ic_24_close_black
                                    else R.drawable.ic_24_back_black
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                                    .clickable(onClick = navigationBackButtonClick)
                                    .semantics {
                                        // The spoken label for the clickable icon is supplied here
                                        // through the semantics modifier.
                                        contentDescription = "뒤로 가기"
                                    },
                                contentScale = ContentScale.Inside
                            )
                            // With a null title only the icon is drawn. A title is marked as a
                            // heading so screen readers can jump to it.
                            if (title != null) {
                                Text(
                                    title,
                                    modifier = Modifier
                                        .padding(start = 32.dp)
                                        .semantics { heading() },
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 19.sp,
                                )
                            }
                        }
                        // The chip needs at least one of the two business fields and never appears
                        // while withScroll is set. With bizGroup null but a logo URL present, the
                        // chip still shows the logo next to an empty name.
                        if ((bizInfos.bizGroup != null || bizInfos.bizLogoUrl != null) && !withScroll) {
                            // The click handler sits on the card itself, so taps on the logo, the
                            // name or the arrow all reach bizGroupButtonClick.
                            Card(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .clickable(onClick = bizGroupButtonClick),
                                shape = RoundedCornerShape(20.dp),
                                border = BorderStroke(
                                    1.dp,
                                    "#16262D39".parseColorSafely()
                                ),
                                content = {
                                    Row(
                                        modifier = Modifier.padding(
                                            start = 4.dp,
                                            top = 4.dp,
                                            end = 14.dp,
                                            bottom = 4.dp
                                        ),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Without a logo URL a fixed business icon is drawn on a
                                        // primary4 circle, so this branch always shows an icon.
                                        if (bizInfos.bizLogoUrl == null){
                                            Image(
                                                painter = painterResource(R.drawable.ic_32_business),
                                                contentDescription = "",
                                                modifier = Modifier
                                                    .width(32.dp)
                                                    .height(32.dp)
                                                    .clip(CircleShape)
                                                    .background(RenbezaTheme.colors.primary4)
                                            )
                                        } else {
                                            // wait is remembered in this branch's slot and only
                                            // ever flips from false to true. It stays true for as
                                            // long as the branch remains composed.
                                            var wait by remember { mutableStateOf(false) }
                                            // The request asks for the image at its original size,
                                            // so loading does not depend on a measured layout
                                            // size. That matters because the painter is not placed
                                            // in the layout until wait becomes true.
                                            val imageRequest = ImageRequest.Builder(LocalContext.current)
                                                .placeholder(R.drawable.ic_32_business)
                                                .crossfade(true)
                                                .data(bizInfos.bizLogoUrl)
                                                .size(Size.ORIGINAL)
                                                .build()
                                            // The painter exposes its loading state as Compose
                                            // state, so reading painter.state below recomposes
                                            // this block when the load finishes.
                                            val painter = rememberAsyncImagePainter(imageRequest)
                                            // the logo is only drawn once it has finished loading
                                            if (wait){
                                                Image(
                                                    painter = painter,
                                                    contentDescription = "비즈 아이콘",
                                                    modifier = Modifier
                                                        .width(32.dp)
                                                        .height(32.dp)
                                                        .clip(CircleShape)
                                                )
                                            }
                                            // Setting wait during composition triggers another
                                            // recomposition, in which the Image above is drawn.
                                            // While the logo loads, or if loading fails, wait
                                            // stays false and the slot is empty, so the spacer and
                                            // name start right at the chip's left padding.
                                            if (painter.state is AsyncImagePainter.State.Success) {
                                                wait = true
                                            }
                                        }

                                        // Spacers of 4dp separate the icon, name and arrow. A
                                        // missing group name renders as an empty string, so the
                                        // chip keeps its icon and arrow.
                                        Spacer(modifier = Modifier.width(4.dp))
                                        Text(
                                            text = bizInfos.bizGroup?.name ?: "",
                                            color = RenbezaTheme.colors.neutral2,
                                            fontSize = 14.sp
                                        )
                                        Spacer(modifier = Modifier.width(4.dp))
                                        Image(
                                            painter = painterResource(R.drawable.ic_16_arrow_right),
                                            contentDescription = ""
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            )
        },
        content = content
    )
}
