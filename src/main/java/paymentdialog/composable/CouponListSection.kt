/*
 * Shows a scrollable list of coupons, or a centered empty-state message when there are none, and
 * marks the row whose id matches the selected coupon. Tapping a row toggles selection: the
 * callback gets null for the selected row and the tapped coupon otherwise. When scrollKey changes,
 * an effect jumps the list to the selected coupon.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import payment4.Coupon2
import unnamed.RenbezaTheme

/**
 * 優惠券列表區域。
 *
 * @param coupons 優惠券列表
 * @param selectedCoupon 目前已選中的優惠券
 * @param modifier Modifier
 * @param onCouponClick 點擊優惠券列表項時的回呼
 * @param scrollKey 變更時重新捲動到已選中的優惠券
 */
@Composable
fun CouponListSection(
    coupons: List<Coupon2>,
    selectedCoupon: Coupon2?,
    modifier: Modifier = Modifier,
    onCouponClick: (Coupon2?) -> Unit = {},
    scrollKey: String? = null
) {
    // One state object is shared by the effect below and the LazyColumn, so the effect can move
    // the list.
    val listState = rememberLazyListState()

    // Runs on first composition and again only when scrollKey changes, so a new selection or list
    // alone does not rescroll.
    LaunchedEffect(scrollKey) {
        selectedCoupon?.let { preSelectCoupon ->
            // 找到已選中優惠券的索引
            val index = coupons.indexOfFirst { it.id == preSelectCoupon.id }
            // 捲動到該項目
            if (index >= 0) {
                // Jumps without animation; if the selected id is not in the list, index is -1 and
                // the list stays where it is.
                listState.scrollToItem(index)
            }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (coupons.isEmpty()) {
            RenbezaText(
                text = stringResource(StringIds.lib_pay_set_coupon_empty_desc),
                modifier = Modifier.align(Alignment.Center),
                color = RenbezaTheme.colors.neutral2,
                fontSize = fixedFontSize(16.dp),
                style = RenbezaTheme.typography.body1
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Row keys are coupon ids, so ids must be unique within the list, since LazyColumn
                // rejects duplicate keys.
                items(
                    count = coupons.size,
                    key = { index -> coupons[index].id },
                    contentType = { null }
                ) { index ->
                    CouponRow(
                        coupon = coupons[index],
                        onSelect = {
                            if (coupons[index].id == selectedCoupon?.id) {
                                // Tapping the selected row clears the selection. With "A"
                                // selected, tapping A sends null and tapping B sends B.
                                onCouponClick(null)
                            } else {
                                onCouponClick(coupons[index])
                            }
                        },
                        isSelected = coupons[index].id == selectedCoupon?.id
                    )
                }
            }
        }
    }
}
