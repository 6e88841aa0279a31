/*
 * Renders the PayPal group of a payment-method screen as one Compose column: a header row with the
 * provider's title and a tappable guide link, then a single method row, then an optional
 * description under a divider. The method row depends on whether the provider's first method is a
 * PayPalMethod: without one it is an add button, with one it shows the account image, the email
 * and a small close icon. Every tap goes out through the three callbacks. The composable keeps no
 * state beyond its remembered interaction sources, so the caller must pass a new provider after an
 * add or disconnect to change what is shown.
 */
package paymentmethod.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import payment.extensions.toText
import payment4.PaymentProviders.PaymentMethod2.PayPalMethod
import payment4.PaymentProviders.PaymentProvider
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun PaypalGroupSection(
    paymentProvider: PaymentProvider,
    onPaymentInfoClick: () -> Unit,
    onAddPaypalClick: () -> Unit,
    onDisconnectPaypalClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title is computed once and used three times: as the heading text, and inside the spoken
    // labels of the guide link and the add row, so a screen reader names the provider in each.
    val title = paymentProvider.type.toText()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the title all remaining width, which pushes the guide link to the
            // end of the row; the heading semantics let screen readers jump straight to this
            // section.
            Text(
                title,
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B
            )

            Spacer(Modifier.width(12.dp))

            // The interaction source is remembered so the ripple state survives recomposition; the
            // unbounded ripple can spread past the edges of the short text.
            val paymentInfoInteractionSource = remember { MutableInteractionSource() }
            Text(
                stringResource(StringIds.home_payment_management_method_guide),
                modifier = Modifier
                    .clickable(
                        interactionSource = paymentInfoInteractionSource,
                        indication = ripple(bounded = false),
                        onClick = onPaymentInfoClick
                    )
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the text's own label and replaces it with the
                        // title plus a fixed suffix, announced as a button.
                        contentDescription = "$title 사용안내"
                        role = Role.Button
                    },
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
        Spacer(Modifier.height(8.dp))

        // Only the first method is checked. An empty list, or a first entry of another type, makes
        // the safe cast yield null and shows the add row, even if a later entry is a PayPalMethod.
        val method = paymentProvider.methods.firstOrNull() as? PayPalMethod

        if (method == null) {
            // The padding comes after clickable, so the whole padded row is the touch target.
            // clearAndSetSemantics merges the icon and label into one button with a single spoken
            // label.
            Row(modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { onAddPaypalClick() }).padding(horizontal = 20.dp, vertical = 16.dp)
                .clearAndSetSemantics {
                    contentDescription = "$title 추가, 외부 웹으로 이동"
                    role = Role.Button
                },
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                ) {
                // No description is needed here because the row's semantics already supply the
                // spoken label.
                Image(
                    painter = painterResource(DrawableResources.ic_24_add),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    stringResource(StringIds.home_payment_management_method_add),
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
        } else {
            Row(modifier = Modifier
                .fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {

                // Coil loads the account image asynchronously from its URL. The image has no
                // description because the email text next to it carries the meaning.
                Image(
                    painter = rememberAsyncImagePainter(method.displayImageUrl),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                // The 12dp horizontal padding spaces the email from the image and the close icon,
                // and the weight keeps the icon pinned to the end.
                Text(
                    text = method.email.toString(),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f),
                )

                val interactionSource = remember { MutableInteractionSource() }
                // This 16dp icon is the only disconnect control. Its description combines the
                // email with a fixed suffix, so each connected account is named when read aloud.
                Image(
                    painter = painterResource(DrawableResources.ic_16_close_gray),
                    contentDescription = "${method.email} 삭제",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = onDisconnectPaypalClick
                        )
                        .semantics {
                            role = Role.Button
                        }
                )
            }
        }
        // The divider and description appear only when the description is neither null nor empty;
        // otherwise the section ends right after the method row.
        paymentProvider.description?.let { description ->
            if (description.isNotEmpty()) {
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral6,
                )
                Text(
                    description.toString(),
                    style = RenbezaTheme.typography.caption1,
                    color = RenbezaTheme.colors.neutral2,
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}
