/*
 * Draws a two-option toggle bar in which a white pill slides sideways under two equal-width,
 * clickable halves. The left half shows a fixed on-demand label, and the right half shows either
 * the reservation's date and time or a fixed reservation label. The pill's offset comes from an
 * Animatable keyed on the selected TabAlignment and the measured pill width: the first position
 * snaps into place, and later changes animate. Clicks only report the tapped side through
 * onTabClick, so the caller owns the selection and must pass the new tabBarStatus back before the
 * pill and colors move.
 */
package order.quicksection

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import app.ext2.formattedDateWithoutNow
import app.ui.util.formattedTime
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText

@Composable
fun QuickTabBarSection(
    tabBarStatus: TabAlignment,
    info: ReservationInfo?,
    modifier: Modifier = Modifier,
    onTabClick: (TabAlignment) -> Unit = {},
) {
    // Records whether the first snap has happened. It stays false until a nonzero width is
    // measured, so the pill never animates in from the left when the bar first appears.
    var tabs by remember { mutableStateOf(false) }
    // Pixel width of the pill from boundsInWindow, which stays zero until the first layout pass.
    // The effect treats zero as not measured yet. Because translationX is also in pixels, an
    // offset of tabWidth moves the pill exactly one half to the right.
    var tabWidth by remember { mutableFloatStateOf(0f) }

    // Horizontal translation of the pill in pixels, where 0 places it under the left half.
    val offsetAnimate = remember { Animatable(0f) }
    val prev = stringResource(LogisticsStringIds.logistics_order_form_request_type_on_demand)

    // With a reservation, the date string and the time string are joined by one space. Without
    // one, the label falls back to the fixed reservation text.
    val nextReserve =
        info?.let {
            "${it.reservedAt.formattedDateWithoutNow()} ${it.reservedAt.formattedTime()}"
        } ?: stringResource(LogisticsStringIds.logistics_order_form_request_type_reservation)

    val nextColor: Color
    val nextStyle: TextStyle
    
    // The right label is emphasized with primary1 and body1B only when Right is selected and a
    // reservation exists. Right without a reservation uses neutral1 with regular weight, and any
    // other status dims it to neutral2.
    when {
        tabBarStatus == TabAlignment.Right && info != null -> {
            nextColor = RenbezaTheme.colors.primary1
            nextStyle = RenbezaTheme.typography.body1B
        }
        tabBarStatus == TabAlignment.Right -> {
            nextColor = RenbezaTheme.colors.neutral1
            nextStyle = RenbezaTheme.typography.body1
        }
        else -> {
            nextColor = RenbezaTheme.colors.neutral2
            nextStyle = RenbezaTheme.typography.body1
        }
    }
    
    val prevColor =
        if (tabBarStatus == TabAlignment.Right) {
            RenbezaTheme.colors.neutral1
        } else {
            RenbezaTheme.colors.neutral2
        }

    // Once the tab width is known, jump to the selected tab the first time and animate afterwards.
    LaunchedEffect(tabBarStatus, tabWidth) {
        // Skips work until the pill has been measured, since every target offset depends on
        // tabWidth.
        if (tabWidth > 0f) {
            if (tabs) {
                offsetAnimate.animateTo(when (tabBarStatus) {
                    TabAlignment.Left -> 0f
                    else -> tabWidth
                })
            } else {
                // The first run jumps straight to the selected side. For example, with Right
                // selected and a 540-pixel pill, the offset becomes 540 at once.
                offsetAnimate.snapTo(when (tabBarStatus) {
                    TabAlignment.Left -> 0f
                    else -> tabWidth
                })
                // Later status or width changes take the animateTo branch instead.
                tabs = true
            }
        }
    }

    // maxWidth from the constraints scope sizes each child to exactly half of the bar.
    BoxWithConstraints(
        modifier =
            modifier
                .background(
                    RenbezaTheme.colors.bg2,
                    RoundedCornerShape(4.dp),
                ).border(1.dp, RenbezaTheme.colors.neutral5, RoundedCornerShape(4.dp))
                .fillMaxWidth()
                .height(48.dp),
    ) {
        // Declared first so it is drawn beneath both labels. The graphicsLayer translation moves
        // it without changing its layout width.
        Box(
            modifier =
                Modifier
                    .graphicsLayer {
                        translationX = offsetAnimate.value
                    }
                    .background(
                        RenbezaTheme.colors.white1,
                        RoundedCornerShape(4.dp),
                    ).border(1.dp, RenbezaTheme.colors.neutral5, RoundedCornerShape(4.dp))
                    .width(maxWidth / 2)
                    .fillMaxHeight()
                    .onGloballyPositioned {
                        // Writing the same width again does not restart the effect, because its
                        // key value is unchanged.
                        tabWidth = it.boundsInWindow().width
                    },
        )
        // Left hit area with no ripple. clearAndSetSemantics replaces the child text's semantics
        // with a single button announced by the on-demand label.
        Box(
            modifier =
                Modifier
                    .width(maxWidth / 2)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTabClick(TabAlignment.Left) },
                    ).align(Alignment.CenterStart)
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = prev
                    },
        ) {
            // Dark when Left is selected and dimmed otherwise.
            RenbezaText(
                text = prev,
                modifier = Modifier.align(Alignment.Center),
                color = if (tabBarStatus == TabAlignment.Left) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
            )
        }
        // Right hit area, which reports Right. Its accessibility description follows nextReserve,
        // so it announces the reservation time when one exists.
        Box(
            modifier =
                Modifier
                    .width(maxWidth / 2)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTabClick(TabAlignment.Right) },
                    ).align(Alignment.CenterEnd)
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = nextReserve
                    },
        ) {
            RenbezaText(
                text = nextReserve,
                modifier = Modifier.align(Alignment.Center),
                color = nextColor,
                textAlign = TextAlign.Center,
                style = nextStyle,
            )
        }
    }
}
