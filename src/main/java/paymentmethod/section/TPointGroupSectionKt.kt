/*
 * Draws one payment provider group as a vertical column. It has a header row, then either a row
 * for the provider's linked account or a row asking the user to connect one. An optional benefits
 * banner and an optional description with a divider follow. The composable holds no state of its
 * own. Whether a linked method exists, whether the rate is nonzero and whether a description is
 * present decide which blocks appear. Every user action goes straight to one of the four callbacks
 * passed in.
 */
package paymentmethod.section

import android.icu.text.DecimalFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import app.compose2.stringResourceFormat
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import payment4.PaymentProviders.PaymentProvider
import app.resources8.DrawableResources
import app.resources8.StringIds
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
public fun TPointGroupSection(
  paymentProvider: PaymentProvider,
  rate: Double,
  onTPointBannerClick: () -> Unit,
  onPaymentInfoClick: () -> Unit,
  onConnectTPointClick: () -> Unit,
  onDisconnectTPointClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The group label is computed once and reused for the visible header and for the screen-reader
  // descriptions of the guide link and the connect row.
  val groupName = paymentProvider.type.toText()
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) gives the title all width left over after the guide link, so the link stays at
      // the row's end and a long title shrinks instead of pushing it out.
      Text(
        text = groupName,
        modifier = Modifier.weight(1f).semantics {
          heading()
        },
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1B
      )
      Spacer(modifier = Modifier.width(12.dp))
      // clearAndSetSemantics replaces the visible guide text with a single button node whose
      // description is the group name plus a fixed suffix. The remembered MutableInteractionSource
      // keeps the same instance across recompositions.
      Text(
        text = stringResource(StringIds.home_payment_management_method_guide),
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            onClick = onPaymentInfoClick
          )
          .clearAndSetSemantics {
            contentDescription = "$groupName 사용안내"
            role = Role.Button
          },
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body2
      )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // Only the first method is checked. An empty list or a first element that is not a
    // TPointMethod gives null, and the connect row is shown instead.
    val tPointMethod = paymentProvider.methods.firstOrNull() as? TPointMethod
    if (tPointMethod != null) {
      Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Image(
          painter = rememberAsyncImagePainter(tPointMethod.imgUrl),
          contentDescription = null,
          modifier = Modifier.size(24.dp)
        )
        // weight(1f) makes the account text fill the space between the two icons. Its semantics
        // give screen readers the method's name as the description.
        Text(
          text = tPointMethod.bankAccount,
          modifier = Modifier.padding(horizontal = 12.dp).weight(1f).semantics {
            contentDescription = tPointMethod.name
          },
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1
        )
        // The close icon is the only disconnect target. Its description joins the bank name and
        // account, so each linked account gets a distinct announcement.
        Image(
          painter = painterResource(DrawableResources.ic_16_close_gray),
          contentDescription = "${tPointMethod.bankName}, ${tPointMethod.bankAccount} 연결 해지",
          modifier = Modifier.size(16.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            onClick = onDisconnectTPointClick
          ).semantics {
            role = Role.Button
          }
        )
      }
    } else {
      // clickable comes before padding, so the padded area is tappable too. The later
      // clearAndSetSemantics merges the icon and text into one button announced with the given
      // description.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .clickable { onConnectTPointClick() }
          .padding(horizontal = 20.dp, vertical = 16.dp)
          .clearAndSetSemantics {
            contentDescription = "$groupName 계좌 연결, 웹으로 이동"
            role = Role.Button
          },
        verticalAlignment = Alignment.CenterVertically
      ) {
        Image(
          painter = painterResource(DrawableResources.ic_24_add),
          contentDescription = null,
          modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
          text = stringResource(StringIds.home_payment_management_connect_tpoint),
          modifier = Modifier.weight(1f),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1
        )
      }
    }
    // Any rate other than exactly 0.0 shows the banner, including negative values.
    if (rate != 0.0) {
      Spacer(modifier = Modifier.height(8.dp))
      // clip comes before background and clickable, so the ripple stays inside the rounded
      // corners. The inner padding comes after clickable, so it is part of the tap target.
      Row(
        modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().clip(
          shape = RoundedCornerShape(8.dp)
        ).background(
          color = RenbezaTheme.colors.primary6,
          shape = RoundedCornerShape(8.dp)
        ).clickable { onTPointBannerClick() }.semantics {
          role = Role.Button
        }.padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Box(
          modifier = Modifier.height(20.dp).background(
            color = RenbezaTheme.colors.primary1,
            shape = RoundedCornerShape(12.dp)
          ),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = stringResource(StringIds.home_payment_management_benefits),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
            color = RenbezaTheme.colors.primary2,
            style = RenbezaTheme.typography.caption2
          )
        }
        // DecimalFormat("#") prints the rate with no fraction digits before it fills the "rate"
        // placeholder, for example 3.0 becomes "3" and 1.7 becomes "2". The result is then styled
        // with ColorHighlight.
        Text(
          text = stringResourceFormat(StringIds.home_payment_management_tpoint_banner, "rate" to DecimalFormat(
              "#"
            ).format(rate)
          ).toStyledText(StyleDecorator.ColorHighlight),
          modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
          color = RenbezaTheme.colors.neutral2,
          style = RenbezaTheme.typography.body2
        )
        Image(
          painter = painterResource(DrawableResources.ic_16_arrow_right),
          contentDescription = null
        )
      }
      // This bottom gap is added only together with the banner. Without the banner, the next block
      // follows the account row directly.
      Spacer(modifier = Modifier.height(16.dp))
    }
    // A null or empty description skips both the divider and the text.
    if (!paymentProvider.description.isNullOrEmpty()) {
      Divider(
        modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(1.dp),
        color = RenbezaTheme.colors.neutral6
      )
      // toString turns the checked description into the String that Text needs.
      Text(
        text = paymentProvider.description.toString(),
        modifier = Modifier.padding(
          vertical = 16.dp,
          horizontal = 20.dp
        ),
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.caption1
      )
    }
    // This trailing gap is always added, whichever optional blocks were drawn above it.
    Spacer(modifier = Modifier.height(4.dp))
  }
}
