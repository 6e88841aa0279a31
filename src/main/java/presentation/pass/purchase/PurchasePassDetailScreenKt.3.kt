package presentation.pass.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import compose.res.DecacornCommonText
import compose.widget.button.DecacornButton
import compose.widget.button.DecacornButtonSize
import compose.widget.button.DecacornButtonType
import compose.widget.text.RenbezaText
import h5.AsyncImage
import unnamed.RenbezaTheme

@Composable
fun PassSubscriptionPaymentChangeGuideDialog(
    onClickSubscriptionManagement: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The dismiss handler is empty, so taps outside or back presses do not close the sheet here.
    // It leaves only through the two button callbacks, which must hide it themselves.
    RenbezaCommonBottomSheet(
        onDismissRequest = {},
        contents = {
            RenbezaCommonDialogLayout(
                modifier = modifier,
                title = {},
                titleText = stringResource(BikeStringIds.bike_pass_change_payment_guide_title),
                primaryButton = {
                    DecacornButton(
                        modifier = Modifier.fillMaxWidth(),
                        size = DecacornButtonSize.xLarge(),
                        type = DecacornButtonType.Primary,
                        onClick = onClickSubscriptionManagement,
                    ) {
                        Text(text = stringResource(BikeStringIds.bike_pass_view_payment_list))
                    }
                },
                outlinedButton = {
                    DecacornButton(
                        modifier = Modifier.fillMaxWidth(),
                        size = DecacornButtonSize.xLarge(),
                        type = DecacornButtonType.Outlined(),
                        onClick = onClickCancel,
                    ) {
                        Text(text = stringResource(DecacornCommonText.common_button_cancel))
                    }
                },
            )
        },
    )
}

@Composable
fun PaymentDisplaySection(
    imageUrl: String?,
    paymentMethodName: String,
    onClickPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape4,
        backgroundColor = RenbezaTheme.colors.bg2,
        border = BorderStroke(1.0.dp, RenbezaTheme.colors.neutral6),
        elevation = 0.0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable { onClickPayment() }
                .padding(horizontal = 20.0.dp, vertical = 16.0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 36.0.dp, height = 24.0.dp),
            )
            RenbezaText(
                modifier = Modifier
                    .padding(horizontal = 8.0.dp)
                    .weight(weight = 1.0f),
                text = paymentMethodName,
                color = RenbezaTheme.colors.neutral1,
                textStyle = RenbezaTheme.typography.body1,
                textOverflow = TextOverflow.Ellipsis,
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right),
                contentDescription = null,
            )
        }
    }
}
