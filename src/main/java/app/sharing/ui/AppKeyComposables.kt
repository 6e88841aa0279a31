/*
 * Draws two vehicle-key control strips in Compose. The first is a bordered horn/hazard bar split
 * into two equal tappable halves by a thin divider. The second is a dark rounded lock/unlock panel
 * with an optional title and the license number on the left, and an optional message, a lock
 * button and an unlock button on the right. Every button only forwards taps to caller lambdas
 * through throttledClickable, and no state is held here. The panel reads the screen width from the
 * configuration so it can shrink its left column on narrow screens, and the preview functions
 * render sample data inside RenbezaTheme.
 */
package app.sharing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.compose.disableClickable
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import ui.theme.AppShapes
import unnamed.RenbezaTheme

/**
 * Horn/hazard bar. The outer row is bordered and then clipped to the same shape4, so the press
 * effects of the inner clickable halves stay inside the rounded outline. Both callbacks default to
 * no-ops.
 */
@Composable
internal fun AppKeyHornHazard(
    modifier: Modifier = Modifier,
    onHornClick: () -> Unit = {},
    onHazardClick: () -> Unit = {}
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .border(1.dp, RenbezaTheme.colors.neutral6, RenbezaTheme.shapes.shape4)
                .clip(RenbezaTheme.shapes.shape4),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Both halves carry weight(1f), so they split equally the width left after the two 4dp
        // spacers and the 1dp divider. Padding comes after throttledClickable, so the whole padded
        // area responds to taps.
        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .throttledClickable(onClick = { onHornClick() })
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The icon has no content description of its own; the text beside it gives the label
            // that accessibility services read.
            Image(painter = painterResource(DrawableResources.ic_24_horn), contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
            RenbezaText(
                text = stringResource(StringIds.sharing_app_key_horn),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }

        // The 4dp spacers on both sides keep the 24dp-tall, 1dp-wide divider Box clear of the two
        // tappable halves.
        Spacer(modifier = Modifier.width(4.dp))

        Box(
            modifier =
                Modifier
                    .height(24.dp)
                    .width(1.dp)
                    .background(RenbezaTheme.colors.neutral5),
        )

        Spacer(modifier = Modifier.width(4.dp))

        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .throttledClickable(onClick = { onHazardClick() })
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Image(painter = painterResource(DrawableResources.ic_24_carlight_line), contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
            RenbezaText(
                text = stringResource(StringIds.sharing_app_key_hazard),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

/**
 * 차량별 잠금/열림 애플리케이션 키 컴포저블
 *
 * @param modifier 컴포넌트의 Modifier
 * @param licenseNumber 차량 번호판 번호 (예: "200가 9999")
 * @param onMessageClick 메시지 버튼 클릭 시 호출되는 콜백
 * @param onLockClick 잠금 버튼 클릭 시 호출되는 콜백
 * @param onUnlockClick 열림 버튼 클릭 시 호출되는 콜백
 */
@Composable
internal fun AppKeyLockUnLock(
    title: String?,
    licenseNumber: String,
    modifier: Modifier = Modifier,
    message: String = "",
    onMessageClick: () -> Unit = {},
    onLockClick: () -> Unit = {},
    onUnlockClick: () -> Unit = {},
    onPositioned: (LayoutCoordinates) -> Unit = {},
) {
    // 화면 가로 길이 320dp 이하에서 더 영역 나눠줌
    val configuration = LocalConfiguration.current
    // screenWidthDp is read during composition, so a configuration change recomposes the panel
    // with the new width.
    val screenWidthDp = configuration.screenWidthDp
    // Worked case: at 320dp the screen counts as small, so the left column is capped at 84dp and
    // the title uses fixed 14dp text. At 360dp the cap is 120dp and the title auto-sizes.
    val isSmallScreen = screenWidthDp <= 320

    // The caller's modifier applies only to this outer Box. The inner row starts from a fresh
    // Modifier, so caller size or padding wraps the whole panel.
    Box(
        modifier = modifier.disableClickable(),
    ) {
        // The row is at least 74dp tall. Its fill is drawn in AppShapes.shape16, but a background
        // shape only bounds the fill and does not clip the children.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 74.dp)
                    .background(Color(0xF0262D39), AppShapes.shape16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A 20dp leading gap sits before the text column; the trailing gap after the buttons
            // is only 5dp.
            Spacer(modifier = Modifier.width(20.dp))

            // 왼쪽 차량 번호 섹션
            Column(
                modifier =
                    Modifier
                        .widthIn(max = if (isSmallScreen) 84.dp else 120.dp),
            ) {
                // 작은 화면에서는 고정 폰트 크기 사용
                title
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        // This branch is reached only for a non-null, non-blank title. A null,
                        // empty or whitespace title is dropped by takeIf, leaving just the license
                        // number.
                        if (isSmallScreen) {
                            // On small screens the title stays on one line at a fixed 14dp size,
                            // and longer titles are cut with an ellipsis to fit within 84dp.
                            RenbezaText(
                                text = it,
                                modifier = Modifier.wrapContentHeight(),
                                color = RenbezaTheme.colors.white2,
                                fontSize = fixedFontSize(14.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = RenbezaTheme.typography.body2,
                            )
                        } else {
                            // On wider screens the title is auto-sized to fit one line within the
                            // 120dp cap.
                            RenbezaAutoSizeText(
                                text = it,
                                modifier = Modifier.wrapContentHeight(),
                                color = RenbezaTheme.colors.white2,
                                maxLines = 1,
                                style = RenbezaTheme.typography.body2,
                            )
                        }
                    }
                // The license number is always shown on one line and auto-sized. An empty string
                // still composes an empty text line below the title.
                RenbezaAutoSizeText(
                    text = licenseNumber,
                    modifier = Modifier.wrapContentHeight(),
                    color = RenbezaTheme.colors.primary2,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body1B, // Bold → B
                )
            }

            // 오른쪽 버튼 섹션
            Row(
                modifier =
                    Modifier
                        .weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // 메시지 버튼 (텍스트가 있을 경우에만 표시)
                if (message.isNotBlank()) {
                    // The message cell exists only for a non-blank message. With it, the button
                    // row splits its width among three weighted cells instead of two.
                    Box(
                        modifier =
                            Modifier
                                .weight(1f)
                                .throttledClickable(onClick = { onMessageClick() }),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The message has no maxLines, so a long one such as "시동 종료 후 약 3분" can
                        // wrap inside its cell. The 27dp vertical padding gives a one-line message
                        // a height close to the 64dp button minimum.
                        RenbezaText(
                            text = message,
                            modifier = Modifier.padding(vertical = 27.dp),
                            color = RenbezaTheme.colors.primary2,
                            fontSize = fixedFontSize(14.dp),
                            textAlign = TextAlign.Center,
                            style = RenbezaTheme.typography.body2,
                        )
                    }

                    // This divider belongs to the message branch, so a panel without a message
                    // shows only the divider between lock and unlock.
                    ActionDivider(modifier = Modifier.padding(horizontal = 5.dp))
                }

                // 잠금 버튼
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .heightIn(min = 64.dp)
                            .throttledClickable(onClick = { onLockClick() })
                            .clearAndSetSemantics {
                                // clearAndSetSemantics discards the semantics of the child image
                                // and exposes only this fixed label with a button role, so the
                                // null image description is never read.
                                contentDescription = "문 잠그기"
                                role = Role.Button
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painterResource(DrawableResources.ic_32_lock_red),
                        null,
                        modifier = Modifier.size(32.dp),
                    )
                }

                ActionDivider(modifier = Modifier.padding(horizontal = 5.dp))

                // 열림 버튼
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .heightIn(min = 64.dp)
                            .throttledClickable(onClick = { onUnlockClick() })
                            .clearAndSetSemantics {
                                // The same semantics override is applied to the unlock cell,
                                // giving it its own fixed label.
                                contentDescription = "문 열기"
                                role = Role.Button
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    // onGloballyPositioned passes the 32dp unlock icon's layout coordinates to the
                    // caller each time layout reports them. The default callback ignores them.
                    Image(
                        painterResource(DrawableResources.ic_32_unlock_green),
                        null,
                        modifier =
                            Modifier
                                .size(32.dp)
                                .onGloballyPositioned(onPositioned),
                    )
                }
            }

            // The 5dp trailing spacer keeps the unlock cell off the panel's right edge.
            Spacer(modifier = Modifier.width(5.dp))
        }
    }
}

/**
 * Divider is made vertical by forcing a 1dp width and 16dp height. The caller's modifier comes
 * first, so its horizontal padding (5dp at each call site) adds space outside the line.
 */
@Composable
private fun ActionDivider(modifier: Modifier = Modifier) {
    // Divider를 세로로 사용하려고 width/height 변경함
    Divider(
        modifier =
            modifier
                .width(1.dp)
                .height(16.dp),
        color = RenbezaTheme.colors.white5,
    )
}

/**
 * Renders the horn/hazard bar with its default no-op callbacks.
 */
@Composable
private fun PreviewAppKeyHornHazard() {
    RenbezaTheme {
        AppKeyHornHazard()
    }
}

/**
 * No message is passed, so only the lock and unlock cells appear, separated by one divider.
 */
@Composable
private fun PreviewAppKeyLockUnLockNoMessage() {
    RenbezaTheme {
        AppKeyLockUnLock(
            title = "나의 아반떼",
            licenseNumber = "200가 9999",
        )
    }
}

/**
 * The message branch is active here, so the row holds three weighted cells and two dividers.
 */
@Composable
private fun PreviewAppKeyLockUnLockWithMessage() {
    RenbezaTheme {
        AppKeyLockUnLock(
            title = "엄마 티볼리",
            licenseNumber = "12가 1234",
            message = "양산 완료",
        )
    }
}

/**
 * Same layout as the previous message preview, with a different short message.
 */
@Composable
private fun PreviewAppKeyLockUnLockWithMessageAndCustomButton() {
    RenbezaTheme {
        AppKeyLockUnLock(
            title = "나의 아반떼",
            licenseNumber = "200가 9999",
            message = "문열림",
        )
    }
}

/**
 * A longer message and a bracketed license number show wrapping in the message cell and
 * auto-sizing of the number within the left column.
 */
@Composable
private fun PreviewAppKeyLockUnLockWithLargeMessageAndCustomButton() {
    RenbezaTheme {
        AppKeyLockUnLock(
            title = "아재응원해",
            licenseNumber = "[12가 3456]",
            message = "시동 종료 후 약 3분",
        )
    }
}
