/*
 * Shows the pickup methods from a visible dialog state as a bottom sheet list and highlights the
 * first checked entry. Each tap hides the sheet before acting. An input-type method is passed to
 * requestShowCustomPickupMethodDialog instead of being selected, and any other method goes to
 * onPickupMethodSelected.
 */
package parcel.pickup.dialog

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.logistics.strings.LogisticsStringIds
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.feature.order.orderform.delivery.parcel.PickupMethodDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogDefaultItem
import compose.dialog.RenbezaCommonDialogLayout

@Composable
internal fun PickupMethodDialog(
    pickupMethodDialogState: PickupMethodDialogState.Show,
    onPickupMethodSelected: (PickupMethod, String?) -> Unit,
    hidePickupMethodDialog: () -> Unit,
    requestShowCustomPickupMethodDialog: (PickupMethod.InputPickupMethod) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the first entry with isChecked counts as selected. If none is checked, no row is
    // highlighted.
    val checked = pickupMethodDialogState.pickupMethodList.firstOrNull { it.isChecked }

    // Dismissing the sheet from outside uses the same hide callback as a row tap, and the sheet
    // opens at its full content height.
    RenbezaBottomSheetDialog(
        onDismissRequest = hidePickupMethodDialog,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            shouldShowFullContentHeight = true,
        ),
    ) {
        // Rows get the Button role so accessibility services announce them as actionable.
        RenbezaCommonDialogLayout(
            title = stringResource(LogisticsStringIds.logistics_order_form_pickup_dialog_title),
            listContent = {
                items(pickupMethodDialogState.pickupMethodList) { info ->
                    RenbezaCommonDialogDefaultItem(
                        title = info.info,
                        modifier = Modifier
                            .semantics { role = Role.Button },
                        onClick = {
                            hidePickupMethodDialog()
                            when (info) {
                                is PickupMethod.InputPickupMethod -> {
                                    // 직접 입력 처리
                                    requestShowCustomPickupMethodDialog(
                                        info,
                                    )
                                }

                                else -> {
                                    // From this dialog the second argument is always null.
                                    onPickupMethodSelected(
                                        info,
                                        null,
                                    )
                                }
                            }
                        },
                        selected = checked == info,
                    )
                }
            },
        )
    }
}
