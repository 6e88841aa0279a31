package presentation.pass.purchase

import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import analytics3.EventTracker
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.UserProperties
import payment4.PaymentProviders
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun PolicySection(
    passItem: PassProductDetail,
    passPolicyUrl: String,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each section keeps its own expanded flag. Both use remember, so they reset to collapsed
    // whenever this section leaves composition.
    var isPolicyExpanded by remember { mutableStateOf(false) }
    var isRefundPolicyExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click logs the analytics event before toggling, so the event fires on both expand
        // and collapse.
        PassPolicy(
            title = stringResource(BikeStringIds.bike_pass_user_policy),
            policyDetailTitle = stringResource(BikeStringIds.bike_pass_pass_policy_detail),
            policyUrl = passPolicyUrl,
            onItemClick = {
                EventTracker.passTicketPurchaseDetailPolicyClick()
                isPolicyExpanded = isPolicyExpanded.not()
            },
            onClickUrl = onClickPolicyUrl,
            policies = passItem.policies,
            isExpanded = isPolicyExpanded
        )

        // The divider between the two policies is drawn only while the first policy is collapsed,
        // so it disappears when that policy expands.
        if (!isPolicyExpanded) {
            Divider(
                color = RenbezaTheme.colors.bg,
                thickness = 1.dp
            )
        }


        PassRefundPolicy(
            title = stringResource(BikeStringIds.bike_pass_refund_policy),
            policyUrl = passPolicyUrl,
            onItemClick = {
                EventTracker.passTicketPurchaseDetailRefundPolicyClick()
                isRefundPolicyExpanded = isRefundPolicyExpanded.not()
            },
            onClickUrl = onClickPolicyUrl,
            refundPolicies = passItem.refundPolicies,
            policyDetailTitle = stringResource(BikeStringIds.bike_pass_policy_more_info),
            isExpanded = isRefundPolicyExpanded
        )

        // The bottom gap is added only while the refund policy is expanded. When it is collapsed,
        // the column ends directly after it.
        if (isRefundPolicyExpanded) {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun PromotionNoticeDiv(
    notice: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns to the top, so the icon is nudged down 2dp to sit alongside the text.
        Image(
            painter = painterResource(DrawableResources.ic_16_check_on),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        RenbezaText(
            text = notice,
            modifier = Modifier.padding(start = 6.dp),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
fun PurchasePassDetailScreen(
    purchasePassViewModel: PurchasePassViewModel,
    paymentSetupViewModel: PassPurchasePaymentSetupViewModel,
    userPropertiesViewModel: SelectDateAction,
    onClickBack: () -> Unit,
    onClickPayment: () -> Unit,
    onClickPurchase: (PaymentProviders.PaymentMethod2) -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    onClickChangePass: (isAutoPaying: Boolean) -> Unit,
    onClickSubscriptionManagement: (passId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val purchasePassState = purchasePassViewModel.collectAsState()
    val paymentSetupState = paymentSetupViewModel.collectAsState()

    val pass = purchasePassState.value.pass
    val passPolicyUrl = purchasePassState.value.passPolicyUrl
    // Invoking an Async gives its value, or null while no value is available yet.
    val subscriptionInfo = purchasePassState.value.subscriptionInformationAsync()
    val passRefundAmount = purchasePassState.value.passRefundAmount()
    val myPassDetail = purchasePassState.value.myPassAsync()
    val selectedPayment = paymentSetupState.value.selectedPaymentInfo
    // Only the mapped userProperties is collected, so this recomposes only when that value
    // changes.
    val userProperties by userPropertiesViewModel.collectAsState {
        it.userProperties()
    }
    // Membership notice configured for the bike pass purchase screen, if any
    val membershipContent = remember(userProperties) {
        // find takes the first matching entry. The result is null when there are no properties, no
        // contents, or no entry for this screen. It is recomputed only when userProperties
        // changes.
        userProperties
            ?.membershipContents
            ?.find { it.screen == UserProperties.UserMembershipContent.Screen.BIKE_PASS_PURCHASE }
            ?.content
    }

    // Nothing is drawn while pass is null. The other state fields are read regardless and may
    // still be null.
    if (pass != null) {
        PurchasePassDetailView(
            pass = pass,
            information = subscriptionInfo,
            passPolicyUrl = passPolicyUrl ?: "",
            selectedPaymentInfo = selectedPayment,
            refundAmount = passRefundAmount,
            myPassDetail = myPassDetail,
            membershipContent = membershipContent,
            onClickBack = onClickBack,
            onClickPayment = onClickPayment,
            onClickPurchase = onClickPurchase,
            onClickPolicyUrl = onClickPolicyUrl,
            onClickChangePass = onClickChangePass,
            onClickSubscriptionManagement = onClickSubscriptionManagement,
            modifier = modifier
        )
    }
}
