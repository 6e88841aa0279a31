/*
 * Shows a notice banner as a rounded, tinted row. The row holds a notice icon, a title area that
 * cycles through content.noticeList via SlideAnimatedVisibility, and a trailing arrow. One
 * DraneLinState is shared by the slide animation and the click handler, so a tap reports the
 * notice whose title is showing at that moment. The whole row is a single throttled button with a
 * fixed content description for accessibility.
 */
package app.travel.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources as CommonDrawableResources
import app.home.promo.TravelComponent
import app.res2.DrawableResources
import app.dranelin.DraneLinState
import app.compose2.throttledClickable
import com.kakao.t.data.model.remote.Notice
import compose.widget.text.RenbezaText
import fragment.navigation.SlideAnimatedVisibility
import unnamed.RenbezaTheme

@Composable
fun TravelNoticeContent(
    content: TravelComponent.Content.Notice,
    onClick: (Notice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on content, so a new notice list gets a fresh state and index. The same list keeps its
    // position across recompositions.
    val draneLinState = remember(content) { DraneLinState() }
    // The 20dp/15dp padding comes before clip and background, so it is an outer margin. Because
    // clickable follows the background, the tap area matches the coloured box and excludes that
    // margin. The padding after clickable is inner spacing that stays inside the tap area.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = false) { contentDescription = "공지" }
            .padding(horizontal = 20.dp, vertical = 15.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(size = 8.dp))
            .background(
                color = RenbezaTheme.colors.primary6,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .throttledClickable(role = Role.Button) {
                // The modulo wraps the running index into the list. For example, currentIndex 7
                // with 3 notices selects notice 1, matching the title drawn below.
                onClick(content.noticeList[draneLinState.currentIndex.intValue % content.noticeList.size])
            }
            .padding(
                start = 18.dp,
                top = 13.dp,
                end = 18.dp,
                bottom = 13.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Decorative icon with no description; the row's semantics label describes the banner.
        Image(
            painter = painterResource(DrawableResources.ic_16_notice_navy),
            contentDescription = null
        )
        // weight(1f) gives the title area all remaining width, which keeps the arrow pinned to the
        // end.
        Box(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The list size is passed so the animation knows how many entries it cycles through.
            // idx is wrapped with the same modulo as the click handler, so the shown title and the
            // reported notice agree.
            SlideAnimatedVisibility(
                state = draneLinState,
                size = content.noticeList.size,
            ) { idx ->
                val notice = content.noticeList[idx % content.noticeList.size]
                RenbezaText(
                    text = notice.title,
                    color = RenbezaTheme.colors.primary3,
                    style = RenbezaTheme.typography.body2,
                )
            }
        }
        // The arrow is tinted primary3, the same colour as the notice title text.
        Image(
            painter = painterResource(CommonDrawableResources.ic_16_arrow_right),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = RenbezaTheme.colors.primary3),
        )
    }
}
