/*
 * Draws a rounded, single-line search field for a location, with a leading icon and an overlaid
 * hint or label, and reports edits, search, focus, clicks, voice and clear back to the caller. One
 * remembered interaction source is shared by the container's click handling and the text field, so
 * its focus state drives the ripple shape, which placeholder shows and which trailing icon
 * appears. The caller owns the text: every change, including clearing, goes out through
 * onValueChange and only comes back through the text argument.
 */
package evvenia

import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.res.painterResource

/**
 * ✨ LocationInputBox
 *
 * - 클릭 시 외부 콜백으로 위임
 * - 포커스 상태 변화는 외부에 onFocusChanged 로 전달 가능
 * - 텍스트 클리어 기능 및 Preview 지원
 */
@Composable
fun LocationInputBox(
    hint: String?,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false, // 강조 여부
    enabled: Boolean = true,
    icon: Painter = painterResource(DrawableResources.ic_24_departureonly),
    label: String? = null,
    text: String = "",
    // 외부로 전달하는 콜백들
    onValueChange: (String) -> Unit = {},
    onSearch: (String) -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}, // 외부로 클릭 이벤트 전달
    onVoiceClick: () -> Unit = {}, // 음성 입력 버튼 클릭
    onClear: () -> Unit = { onValueChange("") }, // 텍스트 클리어 콜백 (기본값 포함)
) {

    // Remembered so the same source survives recomposition; passing it to both clickable and
    // BasicTextField makes presses and focus land in one stream.
    val interactionSource = remember { MutableInteractionSource() }
    // Read as a plain Boolean each composition, so a focus change recomposes the whole box.
    val isFocused = interactionSource.collectIsFocusedAsState().value

    // ✅ 포커스 상태 변화 외부에 알림
    LaunchedEffect(isFocused) {
        // Keyed on isFocused, so it runs once on first composition, reporting false, and again on
        // each change.
        onFocusChanged(isFocused)
    }

    // ▶ 배경색 결정: 강조 시 bg 배경, 평소 primary2 배경
    val containerColor =
        if (highlighted) RenbezaTheme.colors.bg
        else RenbezaTheme.colors.primary2

    // Clip comes before background so the color fills the 24dp rounded shape; padding comes last
    // so the click area includes the padding.
    val containerModifier =
        modifier
            .clip(RoundedCornerShape(24.dp))
            .background(containerColor)
            .clickable(indication = ripple(
                bounded = !isFocused
            ), interactionSource = interactionSource, onClick = { onClick() })
            .padding(horizontal = 12.dp, vertical = 12.dp)


    // With enabled false the field is also read-only, so it shows the text but takes no input.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        enabled = enabled,
        readOnly = !enabled,
        textStyle = RenbezaTheme.typography.headline.copy(
            color = RenbezaTheme.colors.neutral1,
        ),
        interactionSource = interactionSource, // ✅ 포커스 상태 추적용
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Search,
        ),
        keyboardActions = KeyboardActions(
            onSearch = { onSearch(text) }
        ),
        singleLine = true,
        maxLines = 1,
        modifier = containerModifier,
        decorationBox = { innerTextField ->
            // ✏️ "텍스트 + 아이콘/버튼" 가로 배치
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {

                // Decorative only; no content description is given.
                Image(
                    painter = icon,
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))

                // Hint, label and the input row are stacked in this Box at the top-start corner,
                // so the placeholder text draws under the input.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {

                    // ✅ 입력 텍스트가 없을 때 커스텀 placeholder 그리기
                    if (hint != null) {
                        // 1) hint가 있으면: 텍스트가 비어있고, (label 없음 || 포커스) 일 때만 표시
                        if (text.isEmpty() && (label == null || isFocused)) {
                            // Example with hint "A" and label "B" on empty text: unfocused shows
                            // only "B", focused shows only "A"; with no label, "A" shows whenever
                            // text is empty.
                            Text(
                                text = hint,
                                style = RenbezaTheme.typography.headline,
                                color = RenbezaTheme.colors.neutral3,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }

                    // The label replaces the hint only while unfocused and empty, so the two never
                    // show together.
                    if (!isFocused && label != null && text.isEmpty()) {
                        Text(
                            text = label,
                            style = RenbezaTheme.typography.headline,
                            color = RenbezaTheme.colors.neutral1,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // Holds the real input and the trailing icon; it fills the width so the icon
                    // sits at the right edge.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth(),
                    ) {

                        innerTextField()

                        // Takes the space left by the input, pushing the trailing icon to the end.
                        Spacer(Modifier.weight(weight = 1f, fill = true))

                        // No trailing icon is drawn while unfocused, whatever the text.
                        if (isFocused) {
                            // 포커스 시 텍스트 유무에 따라 아이콘 상태 변경
                            // - Empty & Focused: Voice icon
                            // - Entering: Clear icon -> tap calls onClear
                            if (text.isEmpty()) {
                                // Each trailing icon has its own interaction source, so tapping it
                                // does not feed the container's focus or press state.
                                Image(
                                    painter = painterResource(DrawableResources.ic_24_voice),
                                    contentDescription = null, // 음성 입력
                                    modifier = Modifier
                                        .size(24.dp, 24.dp)
                                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(bounded = false, radius = 24.dp), onClick = onVoiceClick)
                                )
                            } else {
                                // Tapping calls onClear, which by default sends an empty string
                                // through onValueChange; the caller must pass it back as text for
                                // the field to empty.
                                Image(
                                    painter = painterResource(DrawableResources.ic_24_clear_circle),
                                    contentDescription = "텍스트 삭제",
                                    modifier = Modifier
                                        .size(24.dp, 24.dp)
                                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(bounded = false, radius = 24.dp), onClick = onClear)
                                )
                            }
                        }

                    }

                }

            }

        }
    )

}

/**
 * Private preview, used only by the design tooling.
 */
@Preview
@Composable
private fun showPreview() {
    RenbezaTheme {

        // Shows the default look: hint only, primary2 background, no label.
        LocationInputBox(
            hint = "출발지 검색하기",
            highlighted = false,
        )

        Spacer(Modifier.height(16.dp))

        // Highlighted case with a label, so it shows the bg color and the label instead of the
        // hint while unfocused.
        LocationInputBox(
            hint = "출발지 검색하기",
            label = "선택된 주소",
            icon = painterResource(DrawableResources.ic_24_departureonly),
            highlighted = true,
        )

    }
}
