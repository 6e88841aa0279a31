/*
 * Lays out the coupon scene of the payment sheet in a column capped below the screen height: a
 * heading, the code entry, the coupon list and the buttons. Coupons, the selected coupon and the
 * registration error come from the scene. Every user action goes out through the callbacks, and
 * this function keeps no state of its own.
 */
package app.paymentdialog.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.payment.setup.PaymentSetupDialogButtonConfig
import app.resources8.StringIds
import com.kakao.t.library.paymentdialog.v2.PaymentScene
import compose.widget.text.RenbezaText
import payment4.Coupon2
import paymentdialog.composable.AddCouponSection
import paymentdialog.composable.BottomButtonSection
import paymentdialog.composable.CouponListSection
import unnamed.RenbezaTheme

/**
 * The coupon box of the payment setup sheet: coupon code entry, the coupons (tap to select, tap
 * the selected one to clear) and the cancel / apply buttons.
 */
@Composable
fun CouponScreen(
    scene: PaymentScene.Coupon,
    buttonConfig: PaymentSetupDialogButtonConfig,
    onCouponClick: (Coupon2?) -> Unit,
    onAddCouponClick: (String) -> Unit,
    onApplyClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // Caps the sheet at the screen height minus 44 dp, never below zero. For example, a 640 dp
    // screen gives 596 dp, and a screen shorter than 44 dp gives 0 dp.
    val contentHeight = (LocalConfiguration.current.screenHeightDp.dp - 44.dp).coerceAtLeast(0.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .heightIn(max = contentHeight),
    ) {
        Spacer(Modifier.fillMaxWidth().height(24.dp))
        // The heading semantics let accessibility services announce the title as a heading.
        RenbezaText(
            text = stringResource(StringIds.payment_setup_dialog_coupon_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
        // Receives the current coupons together with the scene's registration error message for
        // the code entry.
        AddCouponSection(
            coupons = scene.paymentSetupInfo.coupons,
            onAddCouponClick = onAddCouponClick,
            errorMessage = scene.registerCouponErrorMessage,
            modifier = Modifier.fillMaxWidth(),
        )
        // weight(1f, fill = false) lets the list shrink to leave room for the buttons once the
        // column reaches its height cap, without stretching it when the content is short.
        CouponListSection(
            coupons = scene.paymentSetupInfo.coupons,
            selectedCoupon = scene.paymentSetupInfo.selectedCoupon,
            onCouponClick = onCouponClick,
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false).padding(horizontal = 20.dp),
        )
        // Each label is the config's value resolved through getValue with the standard cancel or
        // apply string. The buttons are always enabled, whatever coupon is selected.
        BottomButtonSection(
            cancelButtonText = buttonConfig.couponScreenConfig.cancelButtonText.getValue(stringResource(StringIds.base_cancel)),
            confirmButtonText = buttonConfig.couponScreenConfig.confirmButtonText.getValue(stringResource(StringIds.payment_setup_dialog_coupon_apply)),
            onCancelClick = onCancelClick,
            onApplyClick = onApplyClick,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
            enabled = true,
        )
    }
}
