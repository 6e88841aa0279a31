/*
 * Stored composable lambdas each render one payment section from a fixed sample payment with a
 * no-op change handler, and each lambda is built once so callers reuse the same instance instead
 * of creating a new one. The loading, empty and undetermined states get one lambda each, and the
 * normal state gets four that differ only in the payment passed in.
 */
package app.payment.composable

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

/** Shared composable content that shows the payment section in each of its states on the secondary background. */
object PaymentSectionSingletons {
    internal val lambda1 =
        @Composable {
            // The loading state takes no payment, handler or edit-ghost flag, only the background
            // modifier.
            LoadingPaymentSection(modifier = Modifier.background(RenbezaTheme.colors.bg2))
        }

    internal val lambda2 =
        @Composable {
            // The empty and undetermined sections get the sample through viewSaved rather than
            // processingPayment, and both show the edit ghost.
            EmptyPaymentSection(
                viewSaved = previewShinhanCardPayment(),
                changePayment = {},
                showEditGhost = true,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
            )
        }

    internal val lambda3 =
        @Composable {
            UndeterminedPaymentSection(
                viewSaved = previewShinhanCardPayment(),
                changePayment = {},
                showEditGhost = true,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
            )
        }

    internal val lambda4 =
        @Composable {
            // processingTime is 0L in all four normal-state lambdas, so the rendered output varies
            // only with the payment sample.
            NormalPaymentSection(
                processingPayment = previewShinhanCardPayment(),
                processingTime = 0L,
                changePayment = {},
                showEditGhost = true,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
            )
        }

    internal val lambda5 =
        @Composable {
            NormalPaymentSection(
                processingPayment = previewTPointPayment(),
                processingTime = 0L,
                changePayment = {},
                showEditGhost = true,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
            )
        }

    internal val lambda6 =
        @Composable {
            NormalPaymentSection(
                processingPayment = previewForeignCardPayment(),
                processingTime = 0L,
                changePayment = {},
                showEditGhost = true,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
            )
        }

    internal val lambda7 =
        @Composable {
            // copy keeps every other field of the card sample and replaces only tPoint with the
            // coupon sample, so this variant shows a card payment whose tPoint holds a coupon.
            NormalPaymentSection(
                processingPayment =
                    previewShinhanCardPayment().copy(
                        tPoint = previewCouponPayment(),
                    ),
                processingTime = 0L,
                changePayment = {},
                showEditGhost = true,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
            )
        }
}
