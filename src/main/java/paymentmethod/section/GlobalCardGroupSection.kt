/*
 * Draws one payment provider's global-card block: a header with the provider name and a guide
 * link, one row per registered global card with a remove control, an add row, and an optional
 * footer description. It keeps no state of its own. Every tap goes to the caller through the three
 * callbacks, and the rows are rebuilt from the provider passed in on each recomposition. The
 * provider name is computed once at the top and feeds both the visible heading and the
 * accessibility labels.
 */
package paymentmethod.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import coil.compose.rememberAsyncImagePainter
import payment4.PaymentProviders
import unnamed.RenbezaTheme
import payment.extensions.toText

/**
 * The caller owns whatever follows a click. The remove callback gets both the card and the
 * provider type, so the caller can tell which provider the card belongs to.
 */
@Composable
fun GlobalCardGroupSection(
    paymentProvider: PaymentProviders.PaymentProvider,
    onPaymentInfoClick: () -> Unit,
    onAddGlobalCardClick: () -> Unit,
    onDisconnectGlobalCardClick: (method: PaymentProviders.PaymentMethod2, type: PaymentProviders.PaymentMethodType2) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same name is used for the heading text and for the spoken labels of the guide link and
    // the add row, so all three stay consistent.
    val paymentProviderName = paymentProvider.type.toText()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Header
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the name take the remaining width, which pushes the guide link to the
            // end of the row.
            Text(
                text = paymentProviderName,
                modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = false) { heading() },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(Modifier.width(12.dp))
            // clearAndSetSemantics drops the text's own label and exposes a button named after the
            // provider plus a guide phrase. A screen reader then says whose guide opens, not only
            // the generic string.
            Text(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onPaymentInfoClick,
                    )
                    .clearAndSetSemantics {
                        contentDescription = "$paymentProviderName 사용안내"
                        role = Role.Button
                    },
                text = stringResource(StringIds.home_payment_management_method_guide),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
        Spacer(Modifier.height(8.dp))

        // Registered global card methods, each with a delete button
        val globalCardMethods = paymentProvider.methods
            .filterIsInstance<PaymentProviders.PaymentMethod2.GlobalCardMethod>()

        // Only GlobalCardMethod entries in the provider's methods produce rows; other method kinds
        // are skipped here. An empty list leaves the header followed directly by the add row.
        globalCardMethods.forEach { method ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The card image is loaded asynchronously from its URL and marked decorative,
                // because the name beside it already serves as the label.
                Image(
                    painter = rememberAsyncImagePainter(model = method.displayImageUrl),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f),
                    text = method.name.toString(),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
                // The close icon is its own tap target, and its label joins the card name with a
                // delete phrase. The lambda captures this row's method, so each icon reports only
                // its own card.
                Image(
                    painter = painterResource(DrawableResources.ic_16_close_gray),
                    contentDescription = "${method.name} 삭제",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onDisconnectGlobalCardClick(method, paymentProvider.type) },
                        )
                        .semantics(mergeDescendants = false) { role = Role.Button },
                )
            }
        }

        // Add Method Button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAddGlobalCardClick() }
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .clearAndSetSemantics {
                    // Clickable comes before padding in the chain, so the padded area is tappable
                    // too. The cleared semantics merge the icon and text into one button whose
                    // label names the provider and notes a move to the web.
                    contentDescription = "${paymentProviderName} 추가, 웹으로 이동"
                    role = Role.Button
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_24_add),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(Modifier.width(12.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(StringIds.home_payment_management_method_add),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }

        // Footer
        val footer = paymentProvider.description
        // The divider and footer appear only when the description is neither null nor empty.
        // Otherwise the block ends after the add row and the trailing spacer.
        if (!footer.isNullOrEmpty()) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(1.dp),
                color = RenbezaTheme.colors.neutral6,
            )
            Text(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                text = paymentProvider.description.toString(),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.caption1,
            )
        }
        // Adds 4.dp below whichever element ends the block, either the add row or the footer.
        Spacer(Modifier.height(4.dp))
    }
}
