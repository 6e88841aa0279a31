/*
 * Supplies the enter-code screen's confirm button label from a string resource, plus a preview
 * that renders the screen content with sample state.
 */
package enter.code.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import com.kakao.mdrt.presentation.code.enter.EnterCodeState

internal object EnterCodeComposables {
    @Composable fun RowScope.ConfirmButton() = Text(
            text = stringResource(StringIds.mdrt_enter_code_confirm_btn))

    /**
     * The sample code has four characters against a length of six, so the preview shows a code
     * shorter than its length.
     */
    @Composable
    fun Preview() = EnterCodeContent(EnterCodeState(code = "DA12", length = 6))
}
