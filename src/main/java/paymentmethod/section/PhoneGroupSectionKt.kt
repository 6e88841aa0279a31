/*
 * Renders one payment provider's phone group as a Compose column. It shows a header with the
 * provider type's name and a tappable guide link, then either an add row or the connected phone's
 * row, and then an optional description under a divider. Every action is a caller-supplied
 * callback, so the composable keeps no state of its own beyond remembered interaction sources. The
 * provider type's text is computed once and reused as the visible heading and as the prefix of
 * spoken descriptions.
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
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentProvider
import com.kakao.taxi.R
import unnamed.RenbezaTheme

@Composable
internal fun PhoneGroupSection(
    paymentProvider: PaymentProvider,
    onPaymentInfoClick: () -> Unit,
    onDisconnectPhoneClick: () -> Unit,
    onAddPhoneClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Computed once per composition and reused in three places: the heading text and the content
    // descriptions of the guide link and the add row.
    val methodName = paymentProvider.type.toText()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row. The title's weight(1f) takes all remaining width, so the guide link sits at
        // the end with a fixed 12dp gap before it.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                text = methodName,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Remembered so the same source survives recomposition and the press ripple is not
            // reset mid-gesture. The unbounded ripple lets the feedback spread beyond the small
            // text bounds.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false),
                        onClick = onPaymentInfoClick,
                    )
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = "$methodName \uc0ac\uc6a9\uc548\ub0b4"
                    },
                text = stringResource(R.string.home_payment_management_method_guide),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Only the first method is shown, and only when it is a phone method
        val phoneMethod = paymentProvider.methods.firstOrNull() as? PaymentMethod2.PhoneMethod
        // This is also reached when the provider has no methods, or when its first method is some
        // other subtype: the as? cast yields null in both cases and the add row is shown.
        if (phoneMethod == null) {
            // The whole row is one tap target. clickable comes before padding, so the padded area
            // also responds to touches. clearAndSetSemantics merges the icon and label into a
            // single button node, which is why the icon's own description is null.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onAddPhoneClick() })
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = "$methodName \ucd94\uac00, \uc6f9\uc73c\ub85c \uc774\ub3d9"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_24_add),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.home_payment_management_method_add),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
        } else {
            // Unlike the add row, this row is not clickable; only the trailing close icon reacts
            // to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = rememberAsyncImagePainter(phoneMethod.displayImageUrl),
                    contentDescription = null,
                )
                // Horizontal padding of 12dp on both sides of the weighted number gives the gaps
                // to the leading image and the trailing close icon without separate spacers.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f),
                    text = phoneMethod.number,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
                val interactionSource = remember { MutableInteractionSource() }
                // Here semantics, not clearAndSetSemantics, is used. The Image's own content
                // description (the phone number followed by a fixed suffix) is kept, and the
                // button role is added on top.
                Image(
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = onDisconnectPhoneClick
                        )
                        .semantics { role = Role.Button },
                    painter = painterResource(R.drawable.ic_16_close_gray),
                    contentDescription = "${phoneMethod.number} \uc0ad\uc81c",
                )
            }
        }

        // The divider and description appear only when the description is non-null and non-empty.
        // A null or empty value leaves the phone row followed directly by the bottom spacer.
        paymentProvider.description?.let {
            if (it.isNotEmpty()) {
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral6
                )

                Text(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    text = paymentProvider.description.toString(),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.caption1,
                )
            }
        }

        // This 4dp bottom gap is added in every case, whether or not a description was shown.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
