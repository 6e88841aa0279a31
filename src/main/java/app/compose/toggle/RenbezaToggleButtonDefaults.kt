package app.compose.toggle

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * RenbezaUI 의 [RenbezaToggleButton] 및 [RenbezaRoundToggleButton] 컴포넌트의 기본값 입니다.
 *
 * 컴포넌트 별 기본 색상을 지정하는 함수들을 같이 제공합니다.
 *
 * @see SmallToggleButtonSizes
 * @see LargeToggleButtonSizes
 * @see toggleButtonColors
 * @see roundToggleButtonColors
 * @see toggleBorder
 */
object RenbezaToggleButtonDefaults {

    /**
     * [RenbezaToggleButton] 의 [contentPadding] 과 [minHeight], [textStyle] 기본값을 가지는 데이터 객체입니다.
     *
     * @see contentPadding
     * @see minHeight
     * @see textStyle
     */
    object SmallToggleButtonSizes {

        /**
         * At minHeight 40dp, the vertical padding takes 8 + 8 = 16dp, leaving 24dp for the content
         * row at that height. The horizontal padding adds 14 + 14 = 28dp to the content width.
         */
        private val horizontalPadding = 14.dp
        private val verticalPadding = 8.dp

        /**
         * [RenbezaToggleButton] 내부의 아이템 채움 간격의 기본값입니다.
         */
        val contentPadding = PaddingValues(
            start = horizontalPadding,
            top = verticalPadding,
            end = horizontalPadding,
            bottom = verticalPadding
        )

        /**
         * [RenbezaToggleButton] 의 높이 기본값입니다.
         */
        val minHeight: Dp = 40.dp

        /**
         * [RenbezaToggleButton] 의 [Text] 의 스타일 기본값입니다.
         *
         * @see RenbezaTheme.typography.body2B
         */
        val textStyle: TextStyle = RenbezaTheme.typography.body2B
    }

    /**
     * [RenbezaToggleButton] 의 [contentPadding] 과 [minHeight], [textStyle] 기본값을 가지는 데이터 객체입니다.
     *
     * @see contentPadding
     * @see minHeight
     * @see textStyle
     */
    object LargeToggleButtonSizes {

        /**
         * At minHeight 48dp, the vertical padding takes 13 + 13 = 26dp, leaving 22dp for the
         * content row. That is 2dp less than the small size's 24dp, even though this size is
         * taller. The horizontal padding adds 16 + 16 = 32dp to the content width.
         */
        private val horizontalPadding = 16.dp
        private val verticalPadding = 13.dp

        /**
         * [RenbezaToggleButton] 내부의 아이템 채움 간격의 기본값입니다.
         */
        val contentPadding = PaddingValues(
            start = horizontalPadding,
            top = verticalPadding,
            end = horizontalPadding,
            bottom = verticalPadding
        )

        /**
         * [RenbezaToggleButton] 의 높이의 기본값입니다.
         */
        val minHeight: Dp = 48.dp

        /**
         * [RenbezaToggleButton] 의 [Text] 의 스타일의 기본값입니다.
         *
         * @see RenbezaTheme.typography.body1
         */
        val textStyle: TextStyle = RenbezaTheme.typography.body1
    }

    /**
     * [RenbezaToggleButton] 및 [RenbezaRoundToggleButton] 를 구성하는 기본 색 구성 정보를 나타내는 객체를 생성합니다.
     *
     * @param backgroundColor 토글되지 않은 상태일 때 배경 색상
     * @param contentColor 토글되지 않은 상태일 때 내용 색상
     * @param toggledBackgroundColor 토글 된 상태일 때 배경 색상
     * @param toggledContentColor 토글 된 상태일 때 내용 색상
     *
     */
    @Composable
    fun toggleButtonColors(
        backgroundColor: Color = RenbezaTheme.colors.primary2,
        contentColor: Color = RenbezaTheme.colors.neutral1,
        toggledBackgroundColor: Color = RenbezaTheme.colors.primary6,
        toggledContentColor: Color = RenbezaTheme.colors.primary1
    ): ToggleColorFactory =
        DefaultToggleButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            toggledBackgroundColor = toggledBackgroundColor,
            toggledContentColor = toggledContentColor
        )

    /**
     * [RenbezaRoundToggleButton] 을 구성하는 기본 색 구성 정보를 나타내는 객체를 생성합니다.
     *
     * [RenbezaRoundToggleButton] 은 단일 컬러만을 사용하므로 기본값으로 [RenbezaTheme] 의 [Color.primary2] 를
     * 배경 색상으로 가지게 됩니다.
     */
    @Composable
    fun roundToggleButtonColors() =
        toggleButtonColors(
            toggledBackgroundColor = RenbezaTheme.colors.primary2
        )

    /**
     * Both strokes in toggleBorder share this width, so switching the toggle state changes only
     * the line color and never its thickness.
     */
    private val borderWidth = 1.dp

    /**
     * 토글 버튼 컴포넌트들을 구성하는 기본 선 구성 정보를 나타내는 객체를 생성합니다.
     *
     * 토글되지 않은 상태일 때는 [RenbezaTheme] 의 neutral1, 토글된 상태일 때는 primary1 색상의 선을 사용합니다.
     */
    @Composable
    fun toggleBorder(): ToggleBorderFactory =
        DefaultRenbezaToggleButtonBorders(
            border = BorderStroke(borderWidth, RenbezaTheme.colors.neutral1),
            toggledBorder = BorderStroke(borderWidth, RenbezaTheme.colors.primary1)
        )
}
