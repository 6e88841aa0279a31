package app.call.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.compose2.rememberThrottled
import app.compose2.Millisecond
import app.resources8.DrawableResources
import app.scene.MapScene
import app.ui.util.FormatUtils
import app.ui.util.format
import app.payment.composable.PaymentSection
import renbeza.button.RenbezaButtons
import app.ui.image.RenbezaImages
import unnamed.RenbezaTheme

/**
 * Bottom panel of the catalog scene: payment choice, booking button and fare info link.
 */
@Composable
internal fun CatalogSection(
    scene: MapScene.Catalog,
    onRequestBookingClick: () -> Unit,
    onFareInfoClick: () -> Unit,
    onShowPaymentSetUpDialogClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // PaymentSection and both spacers share this source, so interactions PaymentSection reports
    // through it also draw a ripple on the 6 dp strips above and below it.
    val interactionSourceRemember = remember { MutableInteractionSource() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .indication(
                    interactionSource = interactionSourceRemember,
                    indication = rememberRipple()
                )
        )
        PaymentSection(
            paymentInfo = scene.paymentInfoVo?.paymentInfo,
            onClick = onShowPaymentSetUpDialogClick,
            modifier = Modifier.fillMaxWidth(),
            tPointRefillAmt = scene.tPointRefillAmt,
            interactionSource = interactionSourceRemember
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .indication(
                    interactionSource = interactionSourceRemember,
                    indication = rememberRipple()
                )
        )
        // Booking stays disabled unless a payment method exists and reports valid; a null at any
        // step of that chain counts as invalid.
        RenbezaButtons.PrimaryH52(
            // Repeated taps within one second are ignored
            onClick = rememberThrottled(Millisecond(1000), onRequestBookingClick),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 2.dp
                )
                .semantics {
                    role = Role.Button
                },
            enable = scene.paymentInfoVo?.paymentInfo?.paymentMethod?.invoke()?.valid ?: false,
        ) {
            Text(text = stringResource(R.string.call_request))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .clickable(
                    onClick = onFareInfoClick
                )
                .semantics(mergeDescendants = true) {
                    // The merged semantics make the text and arrow read as one button to
                    // accessibility services.
                    role = Role.Button
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fills the "service_fare" slot in fareInfo with the money-formatted roaming fee. The
            // weight with fill = false lets long text shrink and ellipsize to keep the arrow
            // visible, without stretching short text off centre.
            Text(
                text = format(
                    scene.fareInfo,
                    "service_fare" to FormatUtils.toMoneyFormatString(scene.selectedGrabProduct.roamingFee),
                ).toString(),
                modifier = Modifier.weight(1f, fill = false),
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.caption1
            )
            Spacer(Modifier.width(4.dp))
            // The row's merged text already describes the action, so the arrow needs no
            // description of its own.
            RenbezaImages.RenbezaImage(
                resource = DrawableResources.ic_16_arrow_right,
                contentDescription = null
            )
        }
    }
}
