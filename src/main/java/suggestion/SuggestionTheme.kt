/*
 * Defines the two fixed color and text-width sets a suggestion card uses, one per kind, drawn
 * mostly from the app theme palette. Each companion getter is @Composable and builds a new
 * SuggestionTheme on every read, so the palette colors follow the current RenbezaTheme. The
 * private constructor leaves these getters as the only way to get one.
 */
package suggestion

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.RenbezaTheme

class SuggestionTheme private constructor(
    val imageBackgroundColor: Color,

    val backgroundColor: Color,

    val borderColor: Color,

    val textColor: Color,
    val textHighlightColor: Color,
    val arrowColor: Color,
    val textWidthRatio: TextWidthRatio,
) {

    /**
     * A null ratio is one the theme leaves unset, as PLACE does for postfix.
     */
    class TextWidthRatio(
        val prefix: Float?,
        val postfix: Float?,
    )

    companion object {
        val COUPON: SuggestionTheme
            @Composable
            get() = SuggestionTheme(
                imageBackgroundColor = RenbezaTheme.colors.white6,

                backgroundColor = RenbezaTheme.colors.neutral1,

                borderColor = RenbezaTheme.colors.primary6_1,

                textColor = RenbezaTheme.colors.primary2,
                textHighlightColor = RenbezaTheme.colors.primary4,
                arrowColor = Color(0x66FFFFFF),

                textWidthRatio = TextWidthRatio(
                    prefix = 44f,
                    postfix = 79f,
                )
            )

        val PLACE
            @Composable
            get() = SuggestionTheme(
                imageBackgroundColor = RenbezaTheme.colors.primary6_1,

                backgroundColor = RenbezaTheme.colors.primary2,

                borderColor = RenbezaTheme.colors.primary1_3,

                textColor = RenbezaTheme.colors.neutral1,
                textHighlightColor = RenbezaTheme.colors.primary1,
                arrowColor = Color(0xFF262D39),

                textWidthRatio = TextWidthRatio(
                    prefix = 1f,
                    postfix = null,
                ),
            )

    }
}
