/*
 * Renders one KakaoPay provider group as a column: a header with the provider title and a guide
 * link, a row for each connected KakaoPay card, a button row, then an optional divider and
 * description. The public composable filters the provider's methods once and passes that same list
 * to both the card rows and the button row, so the settings button appears exactly when at least
 * one card row is drawn. Every click is handed to the caller's callbacks, and the title from
 * toText is reused in the accessibility labels.
 */
package paymentmethod.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import payment4.PaymentProviders
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * 카카오페이 결제수단 그룹을 렌더합니다.
 * 헤더, 연결된 카드 목록, 추가 버튼을 노출하고, 연결된 카드가 있으면 설정 버튼을 함께 노출합니다.
 */
@Composable
fun KakaoPayGroupSection(
    paymentProvider: PaymentProviders.PaymentProvider,
    onPaymentInfoClick: () -> Unit,
    onAddKakaoPayClick: () -> Unit,
    onDisconnectKakaoPayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Computed once and used both as the header text and as the prefix of the add button's spoken
    // label.
    val title = paymentProvider.type.toText()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        KakaoPayHeader(
            title = title,
            onPaymentInfoClick = onPaymentInfoClick,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Methods of any other subtype are dropped, so a provider with no KakaoPay card entries
        // gets an empty list: no card rows and no settings button, but the add button still shows.
        val connectedCards = paymentProvider.methods
            .filterIsInstance<PaymentProviders.PaymentMethod2.KakaoPayCardMethod>()

        connectedCards.forEach { card ->
            KakaoPayCardRow(cardMethod = card)
        }

        KakaoPayButtonSection(
            connectedCards = connectedCards,
            paymentProviderTypeName = title,
            onAddKakaoPayClick = onAddKakaoPayClick,
            onDisconnectKakaoPayClick = onDisconnectKakaoPayClick,
        )

        // A null or empty description skips both the divider and the caption, so the group then
        // ends at the button row plus the 4dp spacer.
        paymentProvider.description?.takeIf { it.isNotEmpty() }?.let { description ->
            Divider(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(1.dp),
                color = RenbezaTheme.colors.neutral6,
            )
            Text(
                text = description.toString(),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.caption1,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

@Composable
private fun KakaoPayHeader(
    title: String,
    onPaymentInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all leftover width, pushing the guide link to the right edge,
        // and heading() lets screen readers jump between groups.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        Spacer(Modifier.width(12.dp))
        // The unbounded ripple can spread past the small text bounds, and remember keeps one
        // interaction source across recompositions so press state is not lost.
        Text(
            text = stringResource(StringIds.home_payment_management_method_guide),
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = onPaymentInfoClick,
            )
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the visible guide text's own semantics, so a
                    // screen reader announces this title-based label as a button instead.
                    contentDescription = "$title 사용안내"
                    role = Role.Button
                },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}

@Composable
private fun KakaoPayCardRow(
    cardMethod: PaymentProviders.PaymentMethod2.KakaoPayCardMethod,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min sizes the row to its tallest child's minimum height, here driven by the
    // text and its 17dp vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Coil loads the card image from the URL asynchronously; the description is null because
        // the text beside it carries the spoken label.
        Image(
            painter = rememberAsyncImagePainter(cardMethod.displayImageUrl),
            contentDescription = null,
            modifier = Modifier
                .width(24.dp)
                .height(16.dp),
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = cardMethod.name.toString(),
            modifier = Modifier
                .padding(vertical = 17.dp)
                .semantics {
                    // Screen readers hear the card company followed by the card name, while the
                    // screen shows only the name.
                    contentDescription = "${cardMethod.cardCorpName}, ${cardMethod.name}"
                },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/**
 * 마지막 행. [추가하기] 버튼은 항상 노출되고, 연결된 카드가 있으면 우측에 [카카오페이 설정] 버튼을 함께 노출합니다.
 * [추가하기]는 [onAddKakaoPayClick], [카카오페이 설정]은 [onDisconnectKakaoPayClick] 으로 위임됩니다.
 */
@Composable
private fun KakaoPayButtonSection(
    connectedCards: List<PaymentProviders.PaymentMethod2.KakaoPayCardMethod>,
    paymentProviderTypeName: String,
    onAddKakaoPayClick: () -> Unit,
    onDisconnectKakaoPayClick: () -> Unit,
) {
    // Used by the add button's semantics below, where it replaces the icon and text labels
    // entirely.
    val addContentDescription = "$paymentProviderTypeName 추가, 외부 앱으로 이동"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickable comes before padding, so the touch target includes the 20dp and 16dp padding;
        // weight(1f) makes the add area fill whatever width the settings button leaves.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onAddKakaoPayClick)
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .clearAndSetSemantics {
                    this.contentDescription = addContentDescription
                    role = Role.Button
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(DrawableResources.ic_24_add), null, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(StringIds.home_payment_management_method_add),
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }

        // For example, with two connected cards the settings button sits to the right; with zero,
        // the add area spans the full row width.
        if (connectedCards.isNotEmpty()) {
            Spacer(Modifier.width(12.dp))

            // fillMaxHeight works with the parent's IntrinsicSize.Min so this click area is as
            // tall as the add area; mergeDescendants = false adds the button role without folding
            // the child text into this node.
            Row(
                modifier = Modifier.fillMaxHeight().clickable(onClick = onDisconnectKakaoPayClick)
                    .semantics(mergeDescendants = false) {
                        role = Role.Button
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(StringIds.home_payment_management_kakaopay_setting),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painterResource(DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
                // The 20dp trailing space lies inside the clickable row, matching the 20dp
                // horizontal margin of the other rows while also widening the touch area.
                Spacer(Modifier.width(20.dp))
            }
        }
    }
}
