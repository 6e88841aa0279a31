/*
 * Shows a row with previous and next arrow images that step through items and report the selected
 * item's id through onClickAction. The row only appears while the screen reader setting reports
 * on. The position is kept in a remembered index that starts at 0, and both arrows wrap around at
 * the ends of the list.
 */
package app.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource2.DrawableIds
import app.text.styled.semanticsButton
import app.ui3.AccessibilityUiInfo
import ui.dialog.rememberScreenReaderOn

/**
 * When items is null or empty, the arrows still show, but clicks do nothing and onClickAction is
 * never called.
 */
@Composable
fun MapAccessibilityScreen(
    modifier: Modifier, contentName: String, onClickAction: (String) -> Unit,
    items: List<AccessibilityUiInfo>?
) {
    // 현재 인덱스를 기억할 상태
    var index by remember { mutableIntStateOf(0) }

    //사용자 설정에서 스크린 리더기 옵션이 켜져 있을 경우에만 보이도록
    if (rememberScreenReaderOn().value) {
        // The index is remembered before this check, so it keeps its value while the screen reader
        // is switched off and on.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp) // 원하는 높이 설정
                .padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            //왼쪽 Image
            Image(
                painter = painterResource(DrawableIds.navi_bt_left_big_white),
                contentDescription = "이전 ${contentName} 선택",
                modifier = Modifier
                    .clickable {
                        // 데이터가 있을 때만 처리
                        if (!items.isNullOrEmpty()) {
                            // For example, with 3 items, index 0 wraps to 2. If the list has
                            // shrunk and left a larger index behind, it also resets to the last
                            // item. An index equal to the size steps down to size-1, so
                            // items[index] stays in range.
                            if (index <= 0 || index > items.size) {
                                index = items.size - 1 // 0번째에서 이전 버튼을 누르면 마지막으로 이동
                            } else {
                                index-- // 이전 아이템으로 이동
                            }
                            // A null id is passed on as an empty string.
                            onClickAction(items[index].id.orEmpty())
                        }
                    }
                    .semanticsButton()
            )

            //오른쪽 Image
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(DrawableIds.navi_bt_right_big_white),
                contentDescription = "다음 ${contentName} 선택",
                modifier = Modifier
                    .clickable {
                        if (!items.isNullOrEmpty()) {
                            // With 3 items, index 2 or any larger leftover value wraps to 0.
                            // Otherwise 0 goes to 1 and 1 goes to 2.
                            if (index >= (items.size - 1)) {
                                index = 0 // 마지막 요소에서 다음 버튼을 누르면 0번째로 이동
                            } else {
                                index++ // 다음 아이템으로 이동
                            }
                            onClickAction(items[index].id.orEmpty())
                        }
                    }
            )
        }

    }
}
