/*
 * Draws a fixed-size tappable card that invites the user to register a payment method of the given
 * provider type. It shows a dashed rounded outline, a plus icon and a label chosen for that type.
 * A tap passes the provider type back through onClick, and throttledClickable rate-limits it. The
 * private composable at the end renders the CARD variant inside the theme.
 */
package paymentmethod2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.ui.image.RenbezaImage
import app.resources8.DrawableResources
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import payment4.PaymentProviders.PaymentMethodType2

@Composable
fun AddPaymentMethod(
    providerType: PaymentMethodType2,
    onClick: (PaymentMethodType2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition so that the draw lambda below captures a plain color value.
    val borderColor = RenbezaTheme.colors.neutral5
    // TCARD and CARD share the card label, and any type not listed here also falls back to the
    // card label; GLOBAL_CARD and PAYPAL each get their own string.
    val text = when (providerType) {
        PaymentMethodType2.TCARD,
        PaymentMethodType2.CARD -> stringResource(id = StringIds.payment_setup_dialog_register_card)
        PaymentMethodType2.PHONE -> stringResource(id = StringIds.payment_setup_dialog_register_phone)
        PaymentMethodType2.GLOBAL_CARD -> stringResource(id = StringIds.payment_setup_dialog_register_global_card)
        PaymentMethodType2.PAYPAL -> stringResource(id = StringIds.payment_setup_dialog_register_paypal)
        else -> stringResource(id = StringIds.payment_setup_dialog_register_card)
    }
    Card(
        modifier = modifier
            .drawWithContent {
                // Content is drawn first so the dashed border paints over the card's background,
                // not under it.
                drawContent()
                // Dashed rounded border drawn on top of the card content
                val borderWidth = 1.dp.toPx()
                // The rect is inset by half the stroke width so the stroke stays inside the
                // bounds; at density 2, borderWidth is 2px, so the rect starts at (1,1) and is 2px
                // narrower and shorter. The dashes are 2dp on and 2dp off.
                drawRoundRect(
                    color = borderColor,
                    topLeft = Offset(borderWidth / 2, borderWidth / 2),
                    size = Size(size.width - borderWidth, size.height - borderWidth),
                    cornerRadius = CornerRadius(12.dp.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(2.dp.toPx(), 2.dp.toPx()), phase = 0f)
                    )
                )
            }
            .semantics(true) {}
        , shape = RenbezaTheme.shapes.shape12
        , elevation = 0.dp
    ) {
        // The click target is this fixed 232x128dp Box inside the card, so the whole visible card
        // area responds.
        Box(
            modifier = Modifier
                .size(width = 232.dp, height = 128.dp)
                .background(RenbezaTheme.colors.bg)
                .throttledClickable {
                    // The type is passed back so one handler can serve several cards.
                    onClick(providerType)
                }
            , contentAlignment = Alignment.TopStart
        ) {
            // Centred explicitly through align, which overrides the Box's TopStart content
            // alignment.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                , horizontalAlignment = Alignment.CenterHorizontally
                , verticalArrangement = Arrangement.Top
            ) {
                // The null content description leaves the icon decorative; the text below carries
                // the meaning.
                RenbezaImage(resId = DrawableResources.ic_24_add, null)
                Spacer(modifier = Modifier.height(8.dp))
                RenbezaText(
                    text = text,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.body2,
                )
            }
        }
    }
}

/**
 * Shows the CARD variant with a no-op click handler inside the theme.
 */
@Composable
private fun AddPaymentMethodPreview() {
    RenbezaTheme {
        AddPaymentMethod(
            providerType = PaymentMethodType2.CARD,
            onClick = {},
        )
    }
}
