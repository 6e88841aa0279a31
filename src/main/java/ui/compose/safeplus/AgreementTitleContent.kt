/*
 * Draws an agreement's title in body2 style and neutral1 colour, after passing it through noBreak.
 * It fills the checkbox content slot in AgreementItemContent, so the RowScope parameter goes
 * unused.
 */
package ui.compose.safeplus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.kakao.t.library.user.data.model.remote.Agreement
import app.keyboard.noBreak
import unnamed.RenbezaTheme

internal class AgreementTitleContent(
    private val agreement: Agreement,
) : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(parent: RowScope) {
        Text(
            text = agreement.title.noBreak(),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}
