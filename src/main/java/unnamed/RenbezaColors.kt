/*
 * Holds the colour tokens that the compose rows read through RenbezaTheme.colors, and @Immutable
 * lets Compose skip recomposition when it is unchanged. Since lightColors and darkColors fill it
 * by position, adding or reordering a field shifts every later colour.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The palette of the design system; lightColors and darkColors fill it positionally, in this order.
 */
@Immutable
data class RenbezaColors(
    val primary1: Color,
    val primary1_2: Color,
    val primary1_3: Color,
    val primary2: Color,
    val primary1_1: Color,
    val primary3: Color,
    val primary4: Color,
    val primary5: Color,
    val primary5_1: Color,
    val primary6: Color,
    val primary6_1: Color,
    val primary7: Color,
    val primary8: Color,
    val neutral1: Color,
    val neutral2: Color,
    val neutral3: Color,
    val neutral4: Color,
    val neutral5: Color,
    val neutral6: Color,
    val neutral7: Color,
    val neutral8: Color,
    val black1: Color,
    val black2: Color,
    val white1: Color,
    val white2: Color,
    val white3: Color,
    val white4: Color,
    val white5: Color,
    val white6: Color,
    val bg: Color,
    val bg2: Color,
    val toast: Color,
    val message: Color,
    val pageDimBg: Color,
) {
    /**
     * A getter rather than a constructor field, so it is the same in every palette and takes no
     * part in equals or copy.
     */
    val transparent: Color get() = Color.Transparent
}
