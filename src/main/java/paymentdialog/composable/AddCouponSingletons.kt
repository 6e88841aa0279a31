/*
 * Holds two fixed composable lambdas for coupon entry: one shows the enter-coupon-number string at
 * 16.dp, the other shows the register string at 14.dp.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaText
import app.resources8.StringIds

@Suppress("ktlint:standard:property-naming")
// 싱글턴 컴포저블 모음
internal object AddCouponSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
        RenbezaText(
            text = stringResource(StringIds.lib_pay_set_enter_coupon_num),
            fontSize = fixedFontSize(16.dp),
        )
    }
    /**
     * Its RowScope receiver means it can only be invoked inside a Row-scoped content slot.
     */
    val lambda2: @Composable RowScope.() -> Unit = @Composable {
        RenbezaText(
            text = stringResource(StringIds.base_register),
            fontSize = fixedFontSize(14.dp),
        )
    }
}
