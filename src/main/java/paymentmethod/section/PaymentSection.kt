/*
 * Builds the scrollable payment-method management screen from a PaymentMethodState.Main snapshot.
 * It lays out an optional PIN-locked guide, then one group section per entry in scene.priority,
 * then caution lines and a button. Every user action goes out through the lambdas the caller
 * passes in. A lifecycle observer counts resumes so that returning to this screen can ask the
 * caller to recheck whether a PIN reset is needed.
 */
package paymentmethod.section

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.kakao.t.library.core.compose.LifecycleEventEffect
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodState
import payment4.PaymentMethodInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.TCardMethod
import payment4.PaymentProviders.PaymentMethodType2
import unnamed.RenbezaTheme
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import app.resources2.StringResources

/**
 * All state comes from the scene and the caller-owned lazyListState. Each group reads its provider
 * from scene.paymentProviders by type, and nothing is stored here apart from the resume counter.
 */
@Composable
fun PaymentSection(
    scene: PaymentMethodState.Main,
    lazyListState: LazyListState,
    onPinSettingClick: () -> Unit,
    onPinLockedGuideClick: () -> Unit,
    onTPointBannerClick: () -> Unit,
    onConnectTPointClick: () -> Unit,
    onDisconnectPaymentMethodClick: (PaymentMethodType2) -> Unit,
    onDisconnectGlobalCardClick: (PaymentMethod2, PaymentMethodType2) -> Unit,
    onAddPaymentMethodClick: (PaymentMethodType2) -> Unit,
    onPaymentInfoClick: (PaymentMethodInfo?) -> Unit,
    onTCardSettingClick: (TCardMethod) -> Unit,
    requestPinResetNeeded: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These are resource ids, not text; they are resolved with stringResource inside the items
    // block further down, so text is looked up at composition time.
    val paymentMethodCautions2 = listOf(
        StringIds.home_payment_management_caution_1,
        StringIds.home_payment_management_caution_2,
    )
    // One modifier is shared by every group section so they all look the same. Background and
    // border use the same 8dp shape, and the padding comes last, so the 20dp top inset sits inside
    // the border.
    val groupModifier = Modifier
        .fillMaxWidth()
        .background(RenbezaTheme.colors.primary2, RoundedCornerShape(8.dp))
        .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(8.dp))
        .padding(top = 20.dp)
    // The effect may keep the lambda it first captured, so it reads through this updated state to
    // always call the newest requestPinResetNeeded.
    val currentListener by rememberUpdatedState(requestPinResetNeeded)
    // Held with remember, so the count survives recomposition but starts again at 0 whenever this
    // composable leaves and re-enters composition.
    var pinSettingCallByReturnFromPinSetting by remember { mutableIntStateOf(0) }
    // The first resume is skipped; every later resume requests the PIN reset check.
    LifecycleEventEffect { event ->
        when (event) {
            // Trace: on the first resume the count is 0, so there is no call and it becomes 1; on
            // the second resume the count is 1, so the listener runs and the count becomes 2.
            Lifecycle.Event.ON_RESUME -> {
                if (pinSettingCallByReturnFromPinSetting != 0) {
                    currentListener()
                }
                pinSettingCallByReturnFromPinSetting++
            }

            else -> {}
        }
    }

    // The caller owns the scroll position through lazyListState, so it can keep or restore it
    // across scene updates.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item { Spacer(Modifier.height(8.dp)) }

        // When shown, the 12dp spacer sits in the same item as the guide, so the guide and its gap
        // appear or vanish together.
        if (scene.showPinResetNeededGuide) {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    PinLockedGuideSection(
                        onPinLockedGuideClick = onPinLockedGuideClick,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    Spacer(Modifier.height(12.dp))
                }
            }
        }

        // Group order follows scene.priority exactly; if a type is listed twice, it gets two
        // groups. Each handled type becomes one item, even when its provider is missing and the
        // item draws nothing.
        scene.priority.forEach { type ->
            when (type) {
                PaymentMethodType2.TPOINT -> item {
                    // find returns the first provider of this type; later duplicates in
                    // paymentProviders are ignored.
                    val paymentProvider = scene.paymentProviders.find {
                        it.type == type
                    }
                    // The info lookup runs only when the lambda is invoked, and it passes null
                    // when no paymentMethodInfoList entry matches. onPaymentInfoClick must accept
                    // that.
                    paymentProvider?.let {
                        TPointGroupSection(
                            it,
                            scene.limitedPointRate,
                            onTPointBannerClick,
                            { onPaymentInfoClick(scene.paymentMethodInfoList.find { info -> info.providerType == type }) },
                            onConnectTPointClick,
                            { onDisconnectPaymentMethodClick(type) },
                            groupModifier,
                        )
                    }
                }

                // No disconnect callback is passed for TCARD; settings go through
                // onTCardSettingClick, which receives the TCardMethod from the section.
                PaymentMethodType2.TCARD -> item {
                    val paymentProvider = scene.paymentProviders.find {
                        it.type == type
                    }
                    paymentProvider?.let {
                        TCardGroupSection(
                            it,
                            { onPaymentInfoClick(scene.paymentMethodInfoList.find { info -> info.providerType == type }) },
                            { onAddPaymentMethodClick(type) },
                            onTCardSettingClick,
                            groupModifier,
                        )
                    }
                }

                PaymentMethodType2.CARD -> item {
                    val paymentProvider = scene.paymentProviders.find {
                        it.type == type
                    }
                    paymentProvider?.let {
                        // Arguments are positional: info, then add, then disconnect.
                        KakaoPayGroupSection(
                            it,
                            { onPaymentInfoClick(scene.paymentMethodInfoList.find { info -> info.providerType == type }) },
                            { onAddPaymentMethodClick(type) },
                            { onDisconnectPaymentMethodClick(type) },
                            groupModifier,
                        )
                    }
                }

                PaymentMethodType2.PHONE -> item {
                    val paymentProvider = scene.paymentProviders.find {
                        it.type == type
                    }
                    paymentProvider?.let {
                        // Unlike the CARD and PAYPAL groups, disconnect comes before add here, so
                        // keep this order when editing the call.
                        PhoneGroupSection(
                            it,
                            { onPaymentInfoClick(scene.paymentMethodInfoList.find { info -> info.providerType == type }) },
                            { onDisconnectPaymentMethodClick(type) },
                            { onAddPaymentMethodClick(type) },
                            groupModifier,
                        )
                    }
                }

                PaymentMethodType2.GLOBAL_CARD -> item {
                    val paymentProvider = scene.paymentProviders.find {
                        it.type == type
                    }
                    paymentProvider?.let {
                        // The two-argument disconnect callback is passed through unchanged, so the
                        // section itself supplies which PaymentMethod2 to remove.
                        GlobalCardGroupSection(
                            it,
                            { onPaymentInfoClick(scene.paymentMethodInfoList.find { info -> info.providerType == type }) },
                            { onAddPaymentMethodClick(type) },
                            onDisconnectGlobalCardClick,
                            groupModifier,
                        )
                    }
                }

                PaymentMethodType2.PAYPAL -> item {
                    val paymentProvider = scene.paymentProviders.find {
                        it.type == type
                    }
                    paymentProvider?.let {
                        PaypalGroupSection(
                            it,
                            { onPaymentInfoClick(scene.paymentMethodInfoList.find { info -> info.providerType == type }) },
                            { onAddPaymentMethodClick(type) },
                            { onDisconnectPaymentMethodClick(type) },
                            groupModifier,
                        )
                    }
                }

                else -> {}
            }
            // This 8dp gap is added after every priority entry, including types that fall into
            // else and types whose provider is missing.
            item {
                Spacer(Modifier.height(8.dp))
            }
        }

        // Together with the last per-entry spacer, these two make 24dp above the cautions, or 16dp
        // plus the leading 8dp when priority is empty.
        item { Spacer(Modifier.height(8.dp)) }
        item { Spacer(Modifier.height(8.dp)) }

        // Items are keyed by index. With two cautions, index 0 gets a 2dp spacer below it and
        // index 1, the last, gets none.
        items(paymentMethodCautions2.size) { index ->
            CautionRow(
                stringResource(paymentMethodCautions2[index]),
                modifier = Modifier.fillMaxWidth(),
            )
            if (index != paymentMethodCautions2.lastIndex) {
                Spacer(Modifier.height(2.dp))
            }
        }

        item { Spacer(Modifier.height(8.dp)) }
        // The explicit Button role makes accessibility services announce this as a button.
        item {
            RenbezaButtons.OutlinedH52(
                onPinSettingClick,
                Modifier
                    .fillMaxWidth()
                    .semantics { role = Role.Button },
            ) {
                // This label comes from a StringResources property rather than through
                // stringResource like the cautions.
                Text(text = StringResources.settingsPayment_noticeButton)
            }
        }
        item { Spacer(Modifier.height(8.dp)) }
    }
}

@Composable
private fun CautionRow(text: String, modifier: Modifier = Modifier) {
    // mergeDescendants makes the dash and the text one accessibility node, so they are read as a
    // single line. Top alignment keeps the dash level with the first line when the text wraps.
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The dash acts as a bullet and uses the same color and style as the text, so the two
        // match.
        Text(
            text = "-",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}
