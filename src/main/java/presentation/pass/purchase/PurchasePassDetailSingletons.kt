/*
 * Holds prebuilt composable lambdas for the pass purchase detail screen: text labels, icons and
 * dialog bodies. Each one is a val on a singleton object, so every read returns the same lambda
 * instance. Labels with a RowScope receiver can only be invoked inside a Row scope. The dialog
 * entries pass fixed sample data and empty callbacks.
 */
package presentation.pass.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.dialog.DrawableIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import java.time.ZonedDateTime
import unnamed.RenbezaTheme

internal object PurchasePassDetailSingletons {
    /**
     * The resource lookup and theme reads run when the lambda is invoked during composition, not
     * when the object is initialized.
     */
    val agreeMessageText: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_purchase_subscription_agree_message),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2
        )
    }

    /**
     * The padding surrounds the caption text itself: 6dp on the left and right, and 2dp on the top
     * and bottom.
     */
    val benefitCaptionText: @Composable () -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_benefit),
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 2.dp),
            style = RenbezaTheme.typography.caption1B,
            color = RenbezaTheme.colors.primary1
        )
    }

    /**
     * A null contentDescription leaves the icon unannounced by accessibility services, so it is
     * treated as decoration.
     */
    val couponImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_coupon_blue_fill),
            contentDescription = null
        )
    }

    val confirmButtonLabel: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_confirm)
        )
    }

    val closeButtonLabel: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_close)
        )
    }

    /**
     * Draws the same coupon icon as couponImage, but as a separate lambda instance, so the two
     * vals are not reference-equal.
     */
    val couponImage2: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_coupon_blue_fill),
            contentDescription = null
        )
    }

    /**
     * Shows the same confirm text as confirmButtonLabel; the trailing comma has no effect.
     */
    val confirmButtonLabel2: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_confirm),
        )
    }

    val closeButtonLabel2: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_close)
        )
    }

    /**
     * This icon comes from DrawableIds, while the coupon icon comes from DrawableResources.
     */
    val paymentInfoImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_info_payment),
            contentDescription = null
        )
    }

    /**
     * Centred alignment only shows when the label wraps or has more width than its text needs.
     */
    val managementButtonLabel: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_subscription_management),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Despite its name, this label shows the cancel string, centred like the management label.
     */
    val confirmButtonLabel3: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_cancel),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Sample values only: a fixed name, benefit and expiry, a pass count of 5900, and confirm and
     * cancel callbacks that do nothing. The dialog renders, but taps have no effect.
     * ZonedDateTime.parse runs each time the lambda is invoked.
     */
    val paymentChangeDialogContent: @Composable () -> Unit = {
        PassImmediateChangeDialog(
            passName = "30일 매일 패스",
            passBenefit = "매일 1회, 15분 무료 이용",
            passExpiredDateTime = ZonedDateTime.parse("2023-12-31T00:00:00.000Z"),
            passCount = 5900,
            onClickConfirm = {},
            onClickCancel = {}
        )
    }

    /**
     * Fixed content with no-op callbacks, and no pass count argument, unlike the immediate-change
     * dialog.
     */
    val reservationDialogContent: @Composable () -> Unit = {
        PassReservationChangeDialog(
            passName = "30일 매일 패스",
            passBenefit = "매일 1회, 15분 무료 이용",
            passExpiredDateTime = ZonedDateTime.parse("2023-12-31T00:00:00.000Z"),
            onClickConfirm = {},
            onClickCancel = {}
        )
    }

    /**
     * Both actions, opening subscription management and cancelling, are empty lambdas, so this
     * content only displays the guide.
     */
    val subscriptionPaymentChangeGuideDialogContent: @Composable () -> Unit = {
        PassSubscriptionPaymentChangeGuideDialog(
            onClickSubscriptionManagement = {},
            onClickCancel = {}
        )
    }
}
