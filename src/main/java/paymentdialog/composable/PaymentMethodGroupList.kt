/*
 * Renders a scrollable column of payment method groups, each through PaymentMethodGroup, and fills
 * its slots by group type. A T point group gets a TPointItem and an earn-rate badge. Any other
 * group gets a PaymentMethodItemList, and, when the list has a T point group and points are
 * enabled, a guide that selects the T point group and scrolls to the top. Which group is selected
 * comes from each group's isSelected; this composable only forwards taps through its callbacks. A
 * one-shot effect watches the scroll range, and once the content overflows it raises the scroll
 * guide and calls whenScrollableGuideShown.
 */
package paymentdialog.composable

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.logTiara
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.payment.PaymentMethodGroupVO
import app.payment.PaymentMethodVO
import app.res.ids.PaymentEvents
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentNotice
import payment4.PaymentProviders.PaymentMethodType2
import paymentmethod2.TPointItem

/**
 * The payment method groups of the setup sheet, one radio row each; the selected group opens its
 * methods (the T point card for the T point group, the method pager otherwise) and its notice.
 * The list scrolls inside groupListMaxHeight; when it overflows, the scroll guide shows once.
 */
@Composable
internal fun PaymentMethodGroupList(
    rawMethodGroupList: List<PaymentMethodGroupVO>,
    limitedPointRate: Double,
    isPointEnabled: Boolean,
    totalAvailableAmount: Long,
    selectedPointAmount: Long,
    groupListMaxHeight: Dp,
    productCode: String,
    onAddPaymentMethodClick: (PaymentMethodType2) -> Unit,
    onPaymentMethodItemSelected: (PaymentMethodVO) -> Unit,
    onGroupSelect: (PaymentMethodGroupType) -> Unit,
    onNoticeClick: (PaymentNotice) -> Unit,
    whenScrollableGuideShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val analytics = LocalAnalyticsAdapter.current
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Remembered so it survives recomposition; only the effect below sets it, and nothing here
    // sets it back to false.
    var guideShown by remember { mutableStateOf(false) }
    // Checked across the whole list, so every other group can offer the T point guide wherever the
    // T point group sits.
    val hasTPointGroup = rawMethodGroupList.any { it.groupType == PaymentMethodGroupType.TPOINT }

    // 목록이 넘칠 때 처음 한 번 스크롤 안내
    LaunchedEffect(scrollState) {
        // first suspends until maxValue leaves 0 (the content fits) and Int.MAX_VALUE (the value
        // ScrollState has before it is measured). Keyed on the remembered scrollState, the effect
        // runs this once, so the callback fires at most once.
        snapshotFlow { scrollState.maxValue }.first { it > 0 && it != Int.MAX_VALUE }
        guideShown = true
        whenScrollableGuideShown()
    }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = groupListMaxHeight.coerceAtLeast(0.dp))
                .verticalScroll(scrollState),
        ) {
            rawMethodGroupList.forEach { group ->
                val isTPointGroup = group.groupType == PaymentMethodGroupType.TPOINT
                PaymentMethodGroup(
                    selected = group.isSelected,
                    title = group.title,
                    onGroupSelect = { onGroupSelect(group.groupType) },
                    paymentContent = {
                        if (isTPointGroup) {
                            // With no TPoint entry in the group, an empty PaymentMethodVO.TPoint()
                            // is passed, so the card still draws the rate and amounts.
                            TPointItem(
                                tPointVO = group.methodList.filterIsInstance<PaymentMethodVO.TPoint>().firstOrNull()
                                    ?: PaymentMethodVO.TPoint(),
                                rate = limitedPointRate,
                                balance = totalAvailableAmount,
                                autoCharge = selectedPointAmount,
                                onRegisterClick = { onAddPaymentMethodClick(PaymentMethodType2.TPOINT) },
                                modifier = Modifier.padding(horizontal = 20.dp),
                            )
                        } else {
                            // onEmptyClick searches every group, not only this one, for the first
                            // DirectPayment method and selects it; when there is none, only the
                            // analytics event is logged.
                            PaymentMethodItemList(
                                paymentMethodList = group.methodList,
                                selectedPaymentMethod = group.selectedMethod,
                                onAddPaymentMethodClick = onAddPaymentMethodClick,
                                onPaymentMethodItemSelected = onPaymentMethodItemSelected,
                                onEmptyClick = {
                                    analytics.logTiara(PaymentEvents.onDirectPayShortcutClick(productCode))
                                    rawMethodGroupList.flatMap { it.methodList }
                                        .firstOrNull { it is PaymentMethodVO.DirectPayment }
                                        ?.let(onPaymentMethodItemSelected)
                                },
                            )
                        }
                    },
                    extraContent = if (group.notice != null || (!isTPointGroup && hasTPointGroup && isPointEnabled)) {
                        {
                            // This slot gets content only when there is a notice or the T point
                            // guide applies; the guide condition is the same one tested above, and
                            // otherwise the slot is null.
                            Column {
                                group.notice?.let { notice ->
                                    PaymentNotice(notice = notice, onClick = { onNoticeClick(notice) })
                                }
                                if (!isTPointGroup && hasTPointGroup && isPointEnabled) {
                                    // A tap logs the event, selects the T point group through
                                    // onGroupSelect and animates the list back to offset 0.
                                    TPointGuideView(
                                        rate = limitedPointRate,
                                        onClick = {
                                            analytics.logTiara(PaymentEvents.onTPointGuideViewClick(productCode))
                                            onGroupSelect(PaymentMethodGroupType.TPOINT)
                                            scope.launch { scrollState.animateScrollTo(0) }
                                        },
                                        modifier = Modifier.padding(horizontal = 20.dp),
                                    )
                                }
                            }
                        }
                    } else {
                        null
                    },
                    trailingContent = if (isTPointGroup) {
                        { TPointEarnPercentageBadge(rate = limitedPointRate) }
                    } else {
                        null
                    },
                )
            }
        }
        // The guide needs both the overflow seen once and more content below; at the end of the
        // list it hides, and scrolling back up shows it again.
        if (guideShown && scrollState.canScrollForward) {
            ScrollableGuide(modifier = Modifier.padding(bottom = 12.dp))
        }
    }
}
