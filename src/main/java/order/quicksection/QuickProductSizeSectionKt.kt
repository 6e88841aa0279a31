/*
 * Renders a size picker: a title with a tip, one row per size item with a single row highlighted,
 * and then a list of guide lines. The section holds no selection state of its own. It works out
 * the highlighted row from the `selectedItem` the caller passes in, and each row reports taps back
 * through `onItemClick`, so the highlight moves only when the caller recomposes with a new
 * `selectedItem`. Each row's look depends on two flags: bold text follows selection, and the grey
 * text colours follow `isEnabled`.
 */
package order.quicksection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.address.SelectableItemList
import app.resources3.DimenRes
import app.logistics.strings.LogisticsStringIds
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaAutoSizeText
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import order.form.section.FendaRoInfoSection
import order.form.section.FendaRoTitleSection
import unnamed.RenbezaTheme

@Composable
fun QuickProductSizeSection(
    items: List<QuickProductSizeItem>,
    guideList: List<String>,
    selectedItem: QuickProductSizeItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onItemClick: (QuickProductSizeItem) -> Unit = {},
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title's `onClick`, tied to the tip, is a different callback from `onItemClick`,
        // which fires when a size row is tapped.
        FendaRoTitleSection(
            stringResource(LogisticsStringIds.logistics_order_form_card_size),
            Modifier
                .padding(horizontal = 20.dp),
            tip = stringResource(LogisticsStringIds.logistics_order_form_card_size_info),
            onClick = onClick,
        )
        // `indexOf` matches by equality. For example, with items [XS, S, M, L] and S selected, the
        // result is 1. A `selectedItem` that is not in `items` gives -1 and falls back to 0, so
        // the first row is highlighted. An empty `items` still passes 0.
        val selectedIndex = items.indexOf(selectedItem).takeIf { it != -1 } ?: 0
        // The row lambda ignores the index argument and relies on the `isSelected` flag that
        // `SelectableItemList` supplies.
        SelectableItemList(
            items,
            selectedIndex = selectedIndex,
            modifier = Modifier.padding(horizontal = 20.dp),
        ) { item, _, isSelected ->
            QuickProductSizeItemSection(item, isSelected, onClick = onItemClick)
        }

        Spacer(Modifier.height(20.dp))

        // Each guide line is followed by 4dp, so the last line has 4 + 28 = 32dp below it. An
        // empty `guideList` leaves only the 20dp and 28dp spacers.
        guideList.forEach {
            FendaRoInfoSection(
                it,
                Modifier.padding(horizontal = 20.dp),
            )
            Spacer(Modifier.height(4.dp))
        }
        Spacer(Modifier.height(28.dp))
    }
}

@Composable
fun QuickProductSizeItemSection(
    item: QuickProductSizeItem,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (QuickProductSizeItem) -> Unit,
) {
    // Clicks pass the item to the callback whether or not it is enabled, so anything done about
    // disabled sizes is left to the caller.
    Row(
        modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onClick(item)
                },
            )
            .padding(horizontal = 16.dp, vertical = 18.dp)
            .semantics {
                role = Role.Button
                // Disabled items announce a fixed Korean state label to accessibility services,
                // and enabled items get an empty state description.
                stateDescription = item.isEnabled.run { if (!this) "사용할 수 없음" else "" }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image has a null content description, so only the row's text and semantics describe
        // the item.
        RenbezaImage(item.resId, null, Modifier)
        Spacer(Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The selected row switches to the bold body style, and the others use the regular
            // body style.
            val textStyle = selected.run {
                if (this) RenbezaTheme.typography.body1B
                else RenbezaTheme.typography.body1
            }
            // A disabled item greys its name with `neutral3` instead of `neutral1`, whatever its
            // selection.
            val textColor = item.isEnabled.run {
                if (this) RenbezaTheme.colors.neutral1
                else RenbezaTheme.colors.neutral3
            }
            // The name is kept to one line, with an ellipsis and a `minTextSize` floor of 10sp.
            RenbezaAutoSizeText(
                item.name,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
                minTextSize = 10.sp,
            )

            // This 2dp gap is added even when `desc` is null, so rows without a description keep a
            // small space below the name.
            Spacer(Modifier.height(2.dp))

            // The description line appears only for non-null `desc`. Disabled items use the same
            // `neutral3` here as for the name.
            item.desc?.let {
                val textDescColor = item.isEnabled.run {
                    if (this) RenbezaTheme.colors.neutral2
                    else RenbezaTheme.colors.neutral3
                }
                RenbezaAutoSizeText(
                    it,
                    color = textDescColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2,
                    minTextSize = 8.sp,
                )
            }
        }
        // align start
        Spacer(Modifier.weight(1f))
    }
}

@Composable
@Preview
private fun PreviewQuickProductSizeSection() {
    // The preview uses four sample sizes. The last one is disabled and has a description and
    // `disableMsg`, and these composables never read `disableMsg`.
    val items = listOf(
        QuickProductSizeItem(
            name = "초소형 서류",
            desc = null,
            simpleName = "초소형",
            productType = ProductType.XS,
            resId = com.kakao.taxi.R.drawable.img_56_size_xsmall,
            isEnabled = true,
        ),
        QuickProductSizeItem(
            name = "소박스 A4박스 1개",
            desc = null,
            simpleName = "소박스",
            productType = ProductType.S,
            resId = com.kakao.taxi.R.drawable.img_56_size_small,
            isEnabled = true,
        ),
        QuickProductSizeItem(
            name = "중박스 라면박스 1개",
            desc = null,
            simpleName = "중박스",
            productType = ProductType.M,
            resId = com.kakao.taxi.R.drawable.img_56_size_medium,
            isEnabled = true,
        ),
        QuickProductSizeItem(
            name = "대형 가구, 자전거 등",
            desc = "접수 접수",
            simpleName = "대형",
            productType = ProductType.L,
            resId = com.kakao.taxi.R.drawable.img_56_size_large,
            isEnabled = false,
            disableMsg = LogisticsStringIds.logistics_order_form_large_product_disable_message,
        ),
    )
    // Passing `items.first()` as `selectedItem` gives index 0, so the preview highlights the first
    // row, and both callbacks do nothing.
    QuickProductSizeSection(
        items = items,
        guideList = listOf(
            "초소형, 소형, 중형의 가격은 동일합니다.",
            "물품의 전체 크기와 무게를 기준으로 선택해주세요.",
            "유의사항의 취급불가 품목을 꼭 확인해주세요.",
        ),
        selectedItem = items.first(),
        onClick = {},
        onItemClick = {},
    )
}
