package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import button.DecacornButton
import compose.dialog.RenbezaCommonDialogLayout
import notice.Notice
import notice.NoticePreviewData
import com.kakao.taxi.R
import app.dranelin.RenbezaDraneLinAnimatedVisibility
import app.dranelin.rememberDraneLinState
import unnamed.RenbezaTheme
import app.compose2.stringResourceFormat

@Composable
@Preview
private fun NeedTransportCardDialogPreview() {
    NeedCardDialog()
}

/**
 * Dialog telling the user a transportation card is needed. The outlined button is the cancel
 * action and the primary button is the confirm action.
 */
@Composable
private fun NeedCardDialog(
    modifier: Modifier = Modifier,
    onOutlinedClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
) {
    val title =
        stringResourceFormat(R.string.mdrt_transport_card_management_need_transportation_card_dialog_title)
    val subtitle = stringResource(
        id = R.string.mdrt_transport_card_management_need_transportation_card_dialog_subtitle,
    )

    RenbezaCommonDialogLayout(
        modifier = modifier,
        image = {
            Image(
                painter = painterResource(R.drawable.mdrt_img_need_transportation_card),
                contentDescription = null,
            )
        },
        title = title,
        subtitle = subtitle,
        primaryContent = {
            DecacornButton.PrimaryH52(
                onClick = onPrimaryClick,
                modifier = Modifier.weight(0.5f),
            ) {
                Text(
                    text = stringResource(
                        R.string.mdrt_transport_card_management_need_transportation_card_dialog_confirm,
                    ),
                )
            }
        },
        outlinedContent = {
            DecacornButton.OutlinedH52(
                onClick = onOutlinedClick,
                modifier = Modifier.weight(0.5f),
            ) {
                Text(
                    text = stringResource(
                        R.string.mdrt_transport_card_management_need_transportation_card_dialog_cancel,
                    ),
                )
            }
        },
    )
}

@Composable
@Preview
private fun NoticeSectionPreview() {
    NoticeSection(
        notices = NoticePreviewData.noticeList,
    )
}

/**
 * Single-row notice banner that cycles through the titles of notices and reports the visible one
 * to onItemClick.
 */
@Composable
fun NoticeSection(
    notices: List<Notice>,
    modifier: Modifier = Modifier,
    onItemClick: (Notice) -> Unit = {},
) {
    // The slide animation and the click handler share this state, so a tap always reports the
    // notice whose title is currently on screen.
    val state = rememberDraneLinState()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The click reads notices[state.currentIndex.value], so notices must not be empty. Clip
        // comes before clickable so the ripple stays inside the rounded corners, and padding comes
        // after it so the padded edges are clickable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(RenbezaTheme.colors.bg, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    onClick = {
                        onItemClick(notices[state.currentIndex.value])
                    },
                )
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed label on the left; only the title beside it rotates.
            Text(
                text = stringResource(R.string.mdrt_home_notice_btn),
                modifier = Modifier
                    .background(RenbezaTheme.colors.primary3, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                style = RenbezaTheme.typography.caption1B,
                color = RenbezaTheme.colors.primary2,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Shows one notice title at a time, switching every 3 seconds
            RenbezaDraneLinAnimatedVisibility(
                count = notices.size,
                state = state,
                duration = 3000L,
            ) { index ->
                Text(
                    text = notices[index].title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
