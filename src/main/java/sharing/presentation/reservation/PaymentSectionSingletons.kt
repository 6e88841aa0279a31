/*
 * Supplies composable lambdas used as preview content for the payment section: one row-scoped text
 * and four PaymentSection calls. The PaymentSection calls go from no payment info, through a card
 * method and a point method, to a card with a non-null third argument. Each passes an empty
 * immutable list and an empty trailing lambda. Everything is held in vals on an object, so each
 * lambda is built once.
 */
package sharing.presentation.reservation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.layout.RowScope
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.resources6.StringIds
import unnamed.RenbezaTheme

// Sample content rendered by the PaymentSection previews.
object PaymentSectionSingletons {
    /**
     * Declared with a RowScope receiver, so it can only be invoked where a RowScope is available.
     * It shows the agreement confirmation string resource using the theme's body1B typography and
     * neutral1 color, both read during composition.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.sharing_reservation_agreement_confirm_and_all_agree),
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1,
        )
    }

    /**
     * Empty state: null payment info, an empty list, a null third argument and a no-op trailing
     * lambda, so PaymentSection renders with no method chosen.
     */
    internal val lambda2: @Composable () -> Unit = {
        PaymentSection(
            null,
            emptyList<Nothing>().toImmutableList(),
            null,
        ) { }
    }

    /**
     * Card method with a null third PaymentInfo argument and a TPointUser whose amounts and policy
     * limits are all 0L.
     */
    internal val lambda3: @Composable () -> Unit = {
        PaymentSection(
            PaymentInfo(
                PaymentMethodChoice.NormalPaymentChoice(
                    PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
                        "1",
                        "신한카드",
                        true,
                        "preview 신한카드",
                        "",
                        null,
                        null,
                        "",
                        "",
                    ),
                ),
                false,
                null,
                TPointState(
                    false,
                    TPointUser(
                        "1",
                        TPointUser.UserStatus.NORMAL,
                        false,
                        TPointUser.Policy(0L, 0L, 0L),
                        0L,
                        UseStatus.ENABLED,
                        0L,
                        0L,
                        0L,
                        0L,
                    ),
                ),
                FeatureSupport.Support,
                FeatureSupport.Support,
            ),
            emptyList<Nothing>().toImmutableList(),
            null,
        ) { }
    }

    /**
     * Same PaymentInfo shape as lambda3, but the chosen method is a TPointMethod built from seven
     * positional arguments instead of the card method. The point state, both
     * FeatureSupport.Support values and the all-zero TPointUser are unchanged, so only the method
     * type differs.
     */
    internal val lambda4: @Composable () -> Unit = {
        PaymentSection(
            PaymentInfo(
                PaymentMethodChoice.NormalPaymentChoice(PaymentProviders.PaymentMethod2.TPointMethod("1", "TPoint", "preview TPoint", "", null, "", "")),
                false,
                null,
                TPointState(
                    false,
                    TPointUser("1", TPointUser.UserStatus.NORMAL, false, TPointUser.Policy(0L, 0L, 0L), 0L, UseStatus.ENABLED, 0L, 0L, 0L, 0L),
                ),
                FeatureSupport.Support,
                FeatureSupport.Support,
            ),
            emptyList<Nothing>().toImmutableList(),
            null,
        ) { }
    }

    /**
     * Identical to lambda3 except that the third PaymentSection argument is a non-null Korean
     * string rather than null. Comparing the two shows how the section renders when that text is
     * present.
     */
    internal val lambda5: @Composable () -> Unit = {
        PaymentSection(
            PaymentInfo(
                PaymentMethodChoice.NormalPaymentChoice(
                    PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
                        "1",
                        "신한카드",
                        true,
                        "preview 신한카드",
                        "",
                        null,
                        null,
                        "",
                        "",
                    ),
                ),
                false,
                null,
                TPointState(
                    false,
                    TPointUser("1", TPointUser.UserStatus.NORMAL, false, TPointUser.Policy(0L, 0L, 0L), 0L, UseStatus.ENABLED, 0L, 0L, 0L, 0L),
                ),
                FeatureSupport.Support,
                FeatureSupport.Support,
            ),
            emptyList<Nothing>().toImmutableList(),
            "한도초과된 카드입니다.",
        ) { }
    }
}
