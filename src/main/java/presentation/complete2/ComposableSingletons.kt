/*
 * Holds composable lambdas as properties of one object, each built once by
 * composableLambdaInstance with a fixed integer key and tracking turned off. lambda_2 draws the
 * flat app bar and uses lambda_1 as its row content. The remaining lambdas render the complete
 * scene and its sections with fixed inputs and click handlers that do nothing.
 */
package presentation.complete2

import androidx.compose.material.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.coupon.PaymentMethodType
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import resources.StringResources
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

object ComposableSingletons {
    // Title text shown inside the flat app bar
    internal var lambda_1: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 750506098,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The title string comes from the string resources and is drawn in the theme's
            // neutral2 colour and body1 style, centred, with 18 dp of start padding.
            Text(
                text = stringResource(StringResources.splyt_complete),
                modifier = Modifier.padding(start = 18.dp),
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1
            )
        }
    ) as @Composable RowScope.() -> Unit

    internal var lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -836938939,
        tracked = false,
        block = @Composable {
            // lambda_1 is read through the object when this block runs, so assigning a new lambda
            // to the var changes the title shown in this bar.
            RenbezaAppBars.Flat(
                modifier = Modifier.statusBarsPadding(),
                content = ComposableSingletons.lambda_1
            )
        }
    ) as (Composer, Int) -> Unit

    internal var lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -319928953,
        tracked = false,
        block = @Composable {
            // Renders the whole scene for a card payment; all three click handlers are empty, so
            // taps here have no effect.
            CompleteScene(
                scene = CompleteSceneModel(
                    paymentMethodType = PaymentMethodType.CARD
                ),
                onFareRuleClick = {},
                onInquiryClick = {},
                onToHomeClick = {}
            )
        }
    ) as (Composer, Int) -> Unit

    internal var lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1917327433,
        tracked = false,
        block = @Composable {
            // The driver section gets the same card-payment model as the full scene above.
            DriverInfoContent(
                scene = CompleteSceneModel(
                    paymentMethodType = PaymentMethodType.CARD
                )
            )
        }
    ) as (Composer, Int) -> Unit

    internal var lambda_5: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 615987253,
        tracked = false,
        block = @Composable {
            // Uses the T_POINT payment type, and an empty list is passed positionally as the
            // second argument.
            PaymentInfoContent(
                paymentMethodType = PaymentMethodType.T_POINT,
                emptyList()
            )
        }
    ) as (Composer, Int) -> Unit

    internal var lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1328445774,
        tracked = false,
        block = @Composable {
            // Both the amount and the method are passed as empty strings.
            PaymentResultInfoContent(
                paymentAmount = "",
                paymentMethod = ""
            )
        }
    ) as (Composer, Int) -> Unit

    internal var lambda_7: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -13074851,
        tracked = false,
        block = @Composable {
            // Shows the description section with empty handlers for the fare-rule and inquiry
            // clicks.
            DescriptionContent(
                onFareRuleClick = {},
                onInquiryClick = {}
            )
        }
    ) as (Composer, Int) -> Unit
}
