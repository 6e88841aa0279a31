package paymentmethod2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * DirectPayShortcutItem에서 쓰이는 Composable 람다 싱글톤들입니다.
 */
object DirectPayShortcutItemSingletons {

    /**
     * payment_setup_dialog_pay_directly 문자열을 표시하는 RowScope 텍스트 콘텐츠
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.payment_setup_dialog_pay_directly),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(14.dp)
        )
    }

    /**
     * 클릭 시 아무 동작도 하지 않는 DirectPayShortcutItem Composable
     */
    val lambda2: @Composable () -> Unit = {
        DirectPayShortcutItem (
            onClick = {},
        )
    }

}
