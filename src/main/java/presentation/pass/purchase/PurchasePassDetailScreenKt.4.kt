package presentation.pass.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.material.Card
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.PassProductDetail
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun PaymentNeedToChangeSection(
    onClickPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RenbezaTheme.shapes.shape4
    val backgroundColor = RenbezaTheme.colors.bg2
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClickPayment)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = stringResource(StringIds.base_payment_select_title),
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.primary1,
                overflow = TextOverflow.Ellipsis,
                style = RenbezaTheme.typography.body1,
            )
            // No content description, since the row's title already describes the action.
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right),
                contentDescription = null,
            )
        }
    }
}

@Composable
fun PaymentSection(
    passItem: PassProductDetail,
    paymentInfo: BikePaymentInfo?,
    paymentName: String?,
    paymentDescription: String?,
    selectedIndex: Int,
    selectedId: Int?,
    limit: Int,
    onClickPayment: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_payment_method),
            modifier = Modifier.padding(vertical = 20.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
        // The Boolean passed to onClickPayment tells the caller which UI raised the click: true
        // from the selector shown when the purchase status allows changing the method, false from
        // either read-only branch.
        if (passItem.purchaseStatus.checkCanChangePaymentMethod()) {
            PaymentSelectSection(
                paymentInfo,
                selectedIndex,
                selectedId,
                limit,
                { onClickPayment(true) },
            )
        } else {
            // A null paymentName means there is nothing to display, so the selection prompt is
            // shown instead; paymentDescription is ignored on this path.
            if (paymentName == null) {
                PaymentNeedToChangeSection(onClickPayment = { onClickPayment(false) })
            } else {
                PaymentDisplaySection(
                    paymentDescription,
                    paymentName,
                    { onClickPayment(false) }
                )
            }
        }
    }
}
