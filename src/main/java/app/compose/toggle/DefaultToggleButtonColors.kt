package app.compose.toggle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * 데카콘 토글 버튼 컴포넌트들의 기본 색상 구성 정보를 나타내는 데이터 객체입니다.
 * 토글 상태에 따른 배경·내용 색상을 제공합니다.
 *
 * @param backgroundColor 토글되지 않은 상태일 때 배경 색상
 * @param contentColor 토글되지 않은 상태일 때 내용 색상
 * @param toggledBackgroundColor 토글 된 상태일 때 배경 색상
 * @param toggledContentColor 토글 된 상태일 때 내용 색상
 *
 */
@Immutable
internal data class DefaultToggleButtonColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val toggledBackgroundColor: Color,
    val toggledContentColor: Color
) : ToggleColorFactory {

    /**
     * [toggled] 가 `true` 일 때는 [toggledBackgroundColor] 를 반환합니다. [toggled] 가 `false` 인 경우
     * [backgroundColor] 를 반환합니다.
     *
     * @param toggled 토글 여부
     * @return [toggled]가 `true` 인 경우 [toggledBackgroundColor] , 아닌 경우 [backgroundColor]
     */
    @Stable
    @Composable
    override fun backgroundColor(toggled: Boolean): State<Color> {
        // rememberUpdatedState keeps one State per call site and writes the newly picked color
        // into it on each recomposition. Readers of the State see the switch when toggled flips.
        return rememberUpdatedState(if (toggled) toggledBackgroundColor else backgroundColor)
    }

    /**
     * [toggled] 가 `true` 일 때는 [toggledContentColor] 를 반환합니다. [toggled] 가 `false` 인 경우
     * [contentColor] 를 반환합니다.
     *
     * @param toggled 토글 여부
     * @return [toggled]가 `true` 인 경우 [toggledContentColor] , 아닌 경우 [contentColor]
     */
    @Stable
    @Composable
    override fun contentColor(toggled: Boolean): State<Color> {
        return rememberUpdatedState(if (toggled) toggledContentColor else contentColor)
    }

    /**
     * This compares exactly the four constructor colors, so it agrees with the hashCode the data
     * class still generates from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class and fails here. A data class cannot be subclassed, so
        // equal classes make the cast below valid.
        if (javaClass != other?.javaClass) return false

        other as DefaultToggleButtonColors

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (toggledBackgroundColor != other.toggledBackgroundColor) return false
        return toggledContentColor == other.toggledContentColor
    }

}
