/*
 * Holds eight stored composable lambdas that render payment-method UI with fixed inputs. The first
 * shows only a themed loading message. Each of the other seven draws one payment section inside
 * the same 100dp-tall, full-width box on the theme background; they differ only in which section
 * function is called and which state it receives. Every openPaymentSelectDialog callback is an
 * empty lambda, so taps on the sections do nothing here. Because the lambdas are vals on an
 * object, each is created once and the same instance is returned on every access.
 */
package app.payment.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Suppress("ktlint")
object ComposableSingletons {
    /**
     * Resolves the loading string through stringResource, so it must run in a composition where
     * Android resources are available; the text is padded 16dp on every side.
     */
    internal val lambda1: @Composable () -> Unit = @Composable {
        RenbezaText(
            text = stringResource(StringIds.base_loading_payment_method),
            modifier = Modifier.padding(16.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1
        )
    }

    internal val lambda2: @Composable () -> Unit = @Composable {
        // The box fixes its height at 100dp and fills the available width; contentAlignment
        // TopStart applies only to children that do not set their own alignment.
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The child's align(Center) overrides the box's TopStart, so the section sits centred;
            // padding comes earlier in the chain, so the 20dp inset is centred along with it.
            LoadingPaymentSection(Modifier.padding(20.dp).align(Alignment.Center))
        }
    }

    internal val lambda3: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Unlike the sections below, no payment state is passed here; bg2 is given as the
            // section color against the box's bg.
            NullPaymentSection(
                openPaymentSelectDialog = {},
                modifier = Modifier.padding(20.dp).align(Alignment.Center),
                color = RenbezaTheme.colors.bg2
            )
        }
    }

    internal val lambda4: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Receives the same createPreviewCouponState result that lambda5 passes to
            // NormalPaymentSection, so the two lambdas render one input through different section
            // functions.
            UndeterminedPaymentSection(
                paymentInfo = createPreviewCouponState(),
                openPaymentSelectDialog = {},
                modifier = Modifier.padding(20.dp).align(Alignment.Center),
                color = RenbezaTheme.colors.bg2
            )
        }
    }

    internal val lambda5: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NormalPaymentSection(
                paymentInfo = createPreviewCouponState(),
                openPaymentSelectDialog = {},
                modifier = Modifier.padding(20.dp).align(Alignment.Center),
                color = RenbezaTheme.colors.bg2
            )
        }
    }

    internal val lambda6: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Same layout as lambda5, but with the state from createPreviewTPointState.
            NormalPaymentSection(
                paymentInfo = createPreviewTPointState(),
                openPaymentSelectDialog = {},
                modifier = Modifier.padding(20.dp).align(Alignment.Center),
                color = RenbezaTheme.colors.bg2
            )
        }
    }

    internal val lambda7: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Same again, with the state from createPreviewGlobalCardState.
            NormalPaymentSection(
                paymentInfo = createPreviewGlobalCardState(),
                openPaymentSelectDialog = {},
                modifier = Modifier.padding(20.dp).align(Alignment.Center),
                color = RenbezaTheme.colors.bg2
            )
        }
    }

    internal val lambda8: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NormalPaymentSection(
                paymentInfo = createPreviewCouponState().copy(
                    coupon = createPreviewCoupon()
                ),
                openPaymentSelectDialog = {},
                modifier = Modifier.padding(20.dp).align(Alignment.Center),
                color = RenbezaTheme.colors.bg2
            )
        }
    }
}
