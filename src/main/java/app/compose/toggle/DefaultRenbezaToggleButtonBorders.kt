package app.compose.toggle

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * 데카콘 토글 버튼 컴포넌트들의 기본 선 구성 정보를 나타내는 데이터 객체입니다.
 * 토글 상태에 따른 선 정보를 제공합니다.
 *
 * @param border 토글되지 않은 상태일 때의 선 정보
 * @param toggledBorder 토글 상태일 때의 선 정보
 *
 */
@Immutable
internal data class DefaultRenbezaToggleButtonBorders(
    val border: BorderStroke,
    val toggledBorder: BorderStroke
) : ToggleBorderFactory {
    /**
     * [toggled] 가 `true` 일 때는 [toggledBorder] 를 반환합니다. [toggled] 가 `false` 인 경우
     *  [border] 를 반환합니다.
     *
     * @param toggled 토글 여부
     * @return [toggled]가 `true` 인 경우 [toggledBorder], 아닌 경우 [border]
     */
    @Stable
    @Composable
    override fun border(toggled: Boolean): BorderStroke = if (toggled) toggledBorder else border
}
