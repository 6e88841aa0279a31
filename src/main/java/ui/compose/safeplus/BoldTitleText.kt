package ui.compose.safeplus

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import ui.compose.SpConversions
import androidx.compose.ui.unit.Dp
import unnamed.RenbezaTheme

/**
 * Bold title text
 * Text with padding (h: 8dp, v: 4dp), wrapContentWidth/Height,
 * color primary1, fontSize 16dp as sp, fontWeight Bold, lineHeight 22dp as sp
 */
class BoldTitleText(private val title: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Skips when nothing changed and the composer allows it. The early return happens before
        // any trace starts, so no traceEventEnd is needed on that path.
        if ((flags and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                535462331,
                flags,
                -1,
                "com.example.taxi.ui.compose.safeplus.AfterDispatchingSafePlusScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AfterDispatchingSafePlusScreen.kt:241)"
            )
        }

        // Build text modifier
        val verticalPadding = Dp.constructor_impl(4.0f)
        // Padding is applied before the wrap modifiers, so the 8dp and 4dp sit inside the measured
        // bounds. Text 100dp wide measures 116dp wide and 8dp taller than its line.
        val textModifier = SizeKt.`wrapContentHeight$default`(
            SizeKt.`wrapContentWidth$default`(
                PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(8.0f), verticalPadding),
                null,
                false,
                3,
                null
            ),
            null,
            false,
            3,
            null
        )

        // Text styling
        val primaryColor = RenbezaTheme.INSTANCE.getColors(composer, RenbezaTheme.`$stable`).getPrimary1_0d7_KjU()
        // Font size and line height are given in Dp and converted to Sp. 22 over 16 gives a line
        // height of about 1.375 times the font size.
        val fontSizeSp = SpConversions.dpToSp_8Feqmps(Dp.constructor_impl(16.0f), composer, 6)
        val lineHeightSp = SpConversions.dpToSp_8Feqmps(Dp.constructor_impl(22.0f), composer, 6)
        val fontWeight = FontWeight.Companion.bold

        // Draw text
        TextKt.Text__4IGK_g(
            title,
            textModifier,
            primaryColor,
            fontSizeSp,
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            lineHeightSp,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            196608,
            0,
            130000
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
