/*
 * Shows a bottom-sheet dialog listing the goods categories held in the shown dialog state and
 * marks the one whose code matches the current selection. Tapping a row hides the dialog first and
 * then reports the chosen option to the caller, while a dismiss request only hides it.
 */
package app.ralberix

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.feature.order.orderform.delivery.conv.GoodsCategoryDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogDefaultItem
import compose.dialog.RenbezaCommonDialogLayout
import app.logistics.strings.LogisticsStringIds

@Composable
fun GoodsCategoryDialog(
    goodsCategoryDialogState: GoodsCategoryDialogState.Show,
    hideDialog: () -> Unit,
    onSelected: (ConvOrderForms.GoodsCategory.GoodsCategoryOption) -> Unit
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = { hideDialog() },
        properties = RenbezaBottomSheetDialogProperties(true, true, false)
    ) {
        // Rows are matched to the selection by code rather than by object identity, so an option
        // with the same code from a freshly built list still appears selected.
        RenbezaCommonDialogLayout(
            title = stringResource(LogisticsStringIds.logistics_conv_order_form_title_category),
            listContent = {
                items(items = goodsCategoryDialogState.goodsCategoryList) { currentItem ->
                    val selected = currentItem.code == goodsCategoryDialogState.selectedGoodsCategory.code
                    // Each row is announced to accessibility services as a button, and its state
                    // description is filled in only for the selected row.
                    val modifierWithSelectedContentDescription = Modifier.semantics {
                        role = Role.Button
                        stateDescription =
                            if (selected) "선택됨" else ""
                    }
                    // hideDialog runs before onSelected, so the dialog has already been asked to
                    // close when the caller handles the choice.
                    RenbezaCommonDialogDefaultItem(
                        title = currentItem.text,
                        modifier = modifierWithSelectedContentDescription,
                        onClick = {
                            hideDialog()
                            onSelected(currentItem)
                        },
                        selected = selected
                    )
                }
            }
        )
    }
}
