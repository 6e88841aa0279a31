/*
 * Shows a bottom-sheet confirmation for changing the order form's scene, but only while the given
 * SceneTransition is Show; any other state composes nothing. On first display it calls
 * OrderFormTiara.onDeliveryItemChangeDialogShown once. The apply button hands the state's target
 * scene and optional item to onConfirm, while cancel and sheet dismissal both go to
 * onDismissRequest.
 */
package orderform.dialog

import androidx.compose.material.Text
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.feature.order.orderform.SceneTransition
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import deliveryitems.OrderFormTiara
import orderform.DeliveryType

@Composable
fun ChangeSceneConfirmDialog(
    dialogState: SceneTransition,
    onConfirm: (DeliveryType, Item?) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The smart cast to Show is what makes targetScene and item readable in the confirm click
    // below.
    if (dialogState is SceneTransition.Show) {
        // Keyed on Unit, this runs once each time the Show branch enters composition, not on
        // recompositions; leaving Show and returning fires it again.
        LaunchedEffect(Unit) {
            OrderFormTiara.onDeliveryItemChangeDialogShown()
        }
        RenbezaBottomSheetDialog(
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            content = {
                RenbezaCommonDialogLayout(
                    header = {
                        Image(painterResource(DrawableResources.ic_48_warning), null, Modifier.size(48.dp))
                    },
                    title = stringResource(LogisticsStringIds.logistics_order_form_change_scene_title),
                    message = stringResource(LogisticsStringIds.logistics_order_form_change_scene_description),
                    actionEnd = {
                        RenbezaButtons.PrimaryH52(
                            onClick = { onConfirm(dialogState.targetScene, dialogState.item) },
                            modifier = Modifier.weight(1f),
                        ) {
                            // The apply button passes dialogState.item as is, so onConfirm must
                            // accept a null item.
                            Text(stringResource(LogisticsStringIds.logistics_order_form_change_scene_apply))
                        }
                    },
                    actionStart = {
                        RenbezaButtons.OutlinedH52(
                            onClick = onDismissRequest,
                            modifier = Modifier.weight(1f),
                        ) {
                            // Cancel calls the same onDismissRequest as dismissing the sheet, and
                            // both buttons take weight 1f.
                            Text(stringResource(LogisticsStringIds.logistics_order_form_change_scene_cancel))
                        }
                    },
                )
            },
        )
    }
}
