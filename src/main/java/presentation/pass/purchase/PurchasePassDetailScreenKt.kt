package presentation.pass.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import com.brisavik.newbike.domain.model.PassProductDetail
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.PointUser
import payment4.TPointState
import payment4.UseStatus
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import presentation.pass.mypass.NoticeDiv
import resources2.stringResource
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

// Small accessors for the boolean flags held in remembered state.
private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondBooleanState(state: MutableState<Boolean>): Boolean = state.value

internal fun writeSecondBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun DescriptionDiv(title: CharSequence, content: CharSequence, modifier: Modifier = Modifier) {
    // Top alignment keeps the title level with the first line when the content wraps to several
    // lines.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        RenbezaText(
            text = title,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )

        RenbezaText(
            modifier = Modifier.padding(start = 12.dp),
            text = content,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

// Payment state used by previews.
private fun createPreviewState(): PaymentInfo {
    // This is preview-only data, and its empty ids and numbers are never used to process a
    // payment.
    val selectedMethod = PaymentMethodChoice.NormalPaymentChoice(
        PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
            id = "",
            title = "신한카드",
            isVisible = true,
            paymentDescription = "preview 신한카드",
            number = "",
            null,
            null,
            "",
            "",
            null,
            null,
            null,
            null,
        )
    )
    return PaymentInfo(
        selectedPaymentMethod = selectedMethod,
        isWalletEnabled = false,
        walletBalance = null,
        tPointState = TPointState(
            false,
            PointUser(
                "",
                PointUser.Grade.NORMAL,
                false,
                PointUser.Balance(0L, 0L, 0L),
                0L,
                UseStatus.ENABLED,
                0L,
                3000L,
                0L,
                0L,
            )
        ),
        transportCardFeatureSupport = FeatureSupport.Support,
        tmoneyFeatureSupport = FeatureSupport.Support
    )
}

@Composable
fun NoticeSection(passItem: PassProductDetail, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 4.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_notice),
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1,
        )

        // The title gets one 8dp spacer and every notice adds its own 8dp spacer before it. The
        // first notice therefore sits 16dp below the title, and later notices are 8dp apart.
        Spacer(modifier = Modifier.height(8.dp))
        // Promotion notices always come before the product's own notices. A null promotion or null
        // promotion descriptions renders no promotion rows.
        passItem.promotion?.descriptions?.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            PromotionNoticeDiv(it)
        }
        passItem.descriptions.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            NoticeDiv(it)
        }
    }
}

@Composable
fun PassImmediateChangeDialog(
    passName: String,
    passBenefit: String,
    passExpiredDateTime: ZonedDateTime,
    passCount: Int,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read during composition because the card content is built eagerly and needs
    // it to format the pass details.
    val context = LocalContext.current

    // The dismiss request is a no-op, so tapping outside or pressing back triggers no callback
    // here; only the confirm and cancel buttons report back to the caller.
    RenbezaCommonBottomSheet(onDismissRequest = {}) {
        RenbezaCommonDialogLayout(
            icon = PassImmediateChangeDialogIconContent(),
            title = stringResource(BikeStringIds.bike_pass_immediate_change_dialog_title),
            body = stringResource(BikeStringIds.bike_pass_immediate_change_dialog_message),
            primaryButton = PassImmediateChangeDialogConfirmButtonContent(onClickConfirm),
            secondaryButton = PassImmediateChangeDialogCancelButtonContent(onClickCancel),
            modifier = modifier,
            cardView = UsedPassCardContent(passName, passBenefit, passExpiredDateTime, passCount, context),
        )
    }
}
