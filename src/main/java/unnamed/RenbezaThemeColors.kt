/*
 * Defines the light and dark palettes and the composition local that hands one of them to
 * composables. Both palettes fill the same 34 positions in the same order, and readers fall back
 * to the light set when no palette is provided.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Being static, changing the provided value recomposes the whole subtree under the provider rather
 * than only the readers. The default lambda runs only when no provider exists, so lightColors is
 * read lazily.
 */
val localRenbezaColors = staticCompositionLocalOf { lightColors }

/**
 * Arguments are positional, so their order must match RenbezaColors. Alpha is the top byte, so
 * 0xB8262D39 is that color at 184/255, about 72%.
 */
val lightColors = RenbezaColors(
    Color(0xFF066AEB),
    Color(0xFFDFEBFF),
    Color(0xFFD2E3FF),
    Color(0xFFFFFFFF),
    Color(0xFF014B98),
    Color(0xFFFAE100),
    Color(0xFFD12020),
    Color(0xFFFEEEEE),
    Color(0xFFFFC9C9),
    Color(0xFFEFF5FF),
    Color(0x143581FF),
    Color(0xFF24CA09),
    Color(0xFFFF7A00),
    Color(0xFF262D39),
    Color(0xB8262D39),
    Color(0x85262D39),
    Color(0x52262D39),
    Color(0x29262D39),
    Color(0x14262D39),
    Color(0xFFDCDDDF),
    Color(0xFFEEEEEF),
    Color(0xFF000000),
    Color(0xFF262D39),
    Color(0xFFFFFFFF),
    Color(0xB8FFFFFF),
    Color(0x85FFFFFF),
    Color(0x52FFFFFF),
    Color(0x29FFFFFF),
    Color(0x14FFFFFF),
    Color(0xFFF5F6F7),
    Color(0xFFF8F8F8),
    Color(0xE0262D39),
    Color(0xF7636870),
    Color(0x80000000)
)

/**
 * Positions 1, 6 to 9, 11 to 13 and 22 to 29 match lightColors, and so do the last two. Positions
 * 14 to 19 swap the light set's dark base for white with their own alphas, such as 0xA8, which is
 * 168/255 or about 66%.
 */
val darkColors = RenbezaColors(
    Color(0xFF066AEB),
    Color(0x3D3581FF),
    Color(0x4D3581FF),
    Color(0xFF1C1C1E),
    Color(0xFF6BA2E7),
    Color(0xFFFAE100),
    Color(0xFFD12020),
    Color(0xFFFEEEEE),
    Color(0xFFFFC9C9),
    Color(0x293581FF),
    Color(0x143581FF),
    Color(0xFF24CA09),
    Color(0xFFFF7A00),
    Color(0xEBFFFFFF),
    Color(0xA8FFFFFF),
    Color(0x66FFFFFF),
    Color(0x47FFFFFF),
    Color(0x29FFFFFF),
    Color(0x0FFFFFFF),
    Color(0xFF404042),
    Color(0xFF2E2E30),
    Color(0xFF000000),
    Color(0xFF262D39),
    Color(0xFFFFFFFF),
    Color(0xB8FFFFFF),
    Color(0x85FFFFFF),
    Color(0x52FFFFFF),
    Color(0x29FFFFFF),
    Color(0x14FFFFFF),
    Color(0xFF0F0F0F),
    Color(0xFF2A2A2B),
    Color(0xFF262D39),
    Color(0xF7636870),
    Color(0x80000000)
)
