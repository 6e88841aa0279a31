/*
 * Renders one payment setup section from fixed sample inputs: mock setup info, the catalog's
 * payment method groups and a hard-coded price breakdown. The section is wrapped in a Box painted
 * with the theme background colour.
 */
package paymentdialog.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.payment.PriceSectionData
import app.payment.getMockPaymentSetupInfo
import app.res.ids.PaymentMethodCatalog
import payment.tpoint.TPointCalculator
import unnamed.RenbezaTheme

/**
 * Holds no state beyond the single composable lambda, which can be passed wherever a no-argument
 * composable is expected.
 */
object PaymentSetupSingletons {
    // Sample setup section filled with mock data and no-op callbacks
    internal val `lambda-1`: @Composable () -> Unit = {
        Box(modifier = Modifier.background(RenbezaTheme.colors.bg)) {
            // Arguments are positional, so their order must match PaymentSetupSection's
            // parameters; the seven empty lambdas do nothing when triggered.
            PaymentSetupSection(
                getMockPaymentSetupInfo(),
                PaymentMethodCatalog.paymentMethodGroupList,
                PriceSectionData(
                    "eum",
                    "torquent",
                    "mutat",
                    "euismod",
                    "elit",
                    "9,000원",
                    TPointCalculator.CalculatorResult(
                        4214L,
                        7256L,
                        TPointCalculator.Amount.FixedAmount(100L),
                    ),
                ),
                1000L,
                true,
                600.dp,
                "",
                true,
                { },
                { },
                { },
                { },
                { },
                { },
                { },
                Modifier.padding(20.dp),
            )
        }
    }
}
