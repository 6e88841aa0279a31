/*
 * Builds a settings menu screen in Compose: a fixed header with a back icon and a title sits above
 * a vertically scrolling list of section titles and tappable menu rows. The top-level composable
 * owns the scroll state and takes two callbacks. The header passes back taps to onBackClick, and
 * each menu row passes one SupportMenuType constant to onMenuItemClick, so the caller decides what
 * each tap opens. Private helpers lay out the header, the section titles and the rows, and a
 * preview composable arranges the same helpers with empty click handlers.
 */
package support.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import androidx.compose.material.Divider
import compose.widget.text.RenbezaText
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.res.painterResource
import unnamed.RenbezaTheme
import androidx.compose.ui.Alignment

@Composable
fun NowHereSettingScreen(
    onBackClick: () -> Unit,
    onMenuItemClick: (SupportMenuType) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembering the scroll state keeps the list's position across recompositions; the inner
    // scrolling Column reads it.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is placed outside the scrolling Column, so it stays pinned at the top while
        // only the menu list below it scrolls.
        ManageHeader(onBackClick)
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NowHereManageMenuTitle("서비스")
            // Each row is tied to exactly one SupportMenuType, and its lambda is the only thing
            // the row runs on click, so changing where a row leads means changing the constant
            // passed here.
            NowHereManageMenuItem("지금여기 알림", onClick = { onMenuItemClick(SupportMenuType.NOTIFICATION) })
            NowHereManageMenuItem("차단 사용자 관리", onClick = { onMenuItemClick(SupportMenuType.MANAGE_BLOCKED_USER) })

            // The 16 dp top padding comes before the 1 dp height, which leaves a gap below the
            // last service row and then draws a thin neutral6 line between the two sections.
            Divider(
                color = RenbezaTheme.colors.neutral6,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            )
            NowHereManageMenuTitle("이용 안내")
            NowHereManageMenuItem("사용 가이드", onClick = { onMenuItemClick(SupportMenuType.USAGE_GUIDE) })
            NowHereManageMenuItem("소개 영상", onClick = { onMenuItemClick(SupportMenuType.INTRO_TUTORIAL) })
            NowHereManageMenuItem("운영정책", onClick = { onMenuItemClick(SupportMenuType.USAGE_POLICY) })
            NowHereManageMenuItem("1:1문의", onClick = { onMenuItemClick(SupportMenuType.INQUIRY) })
        }
    }
}

@Composable
private fun ManageHeader(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 20 dp top padding is applied before the 52 dp height, so it adds space above the row.
    // The 16/8 dp inner padding falls inside those 52 dp and leaves 36 dp of vertical room for the
    // content.
    Row(
        modifier = modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A remembered interaction source with indication set to null means a tap on the back icon
        // shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = "뒤로가기 버튼",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(interactionSource = interactionSource, indication = null, onClick = { onBackClick() })
        )

        // The title starts 32 dp to the right of the back icon and is centred vertically in the
        // header row.
        RenbezaText(
            text = "지금여기 설정",
            modifier = Modifier
                .padding(start = 32.dp)
                .align(Alignment.CenterVertically),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
            fontSize = fixedFontSize(19.dp)
        )
    }
}

@Composable
private fun MenuItemPreview() {
    // Sample layout on a white background with placeholder labels and no-op clicks, covering the
    // title, row and divider helpers together.
    Column(
        modifier = Modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NowHereManageMenuTitle("서비스")
        NowHereManageMenuItem("알림설정", onClick = { })
        Divider(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(RenbezaTheme.colors.neutral6)
        )

        NowHereManageMenuTitle("서비스2")
        NowHereManageMenuItem("알림설정2", onClick = { })
    }

}

@Composable
private fun NowHereManageMenuItem(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click modifier comes before the horizontal padding, so the whole full-width 54 dp row,
    // including its 20 dp side margins, responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(54.dp)
            .throttledClickable { onClick() }
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the label all the width the arrow does not use, which pushes the arrow
        // to the row's right edge.
        RenbezaText(
            text = title,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
            fontSize = fixedFontSize(16.dp)
        )

        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

@Composable
private fun NowHereManageMenuTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Bottom alignment plus 8 dp of bottom padding places the section label near the lower
        // edge of its 52 dp row, just above the first menu row.
        RenbezaText(
            text = title,
            modifier = Modifier
                .padding(start = 20.dp, bottom = 8.dp)
                .align(Alignment.Bottom),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
            fontSize = fixedFontSize(14.dp)
        )
    }
}
