/*
 * Shows a bottom sheet listing the given driver verification conditions under a title taken from a
 * string resource. A single primary button calls the caller's onClickConfirm. The private preview
 * renders the dialog inside the app theme with an empty list.
 */
package dialog.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import sharing.dialog.DriverConditionsSection

@Composable
fun DriverConditionsDialog(
    driverVerifyInfos: ImmutableList<DriverVerifyInfo>,
    onClickConfirm: () -> Unit
) {
    // onDismissRequest is an empty lambda, so a dismiss request does nothing here; only the
    // confirm button reaches the caller.
    RenbezaBottomSheetDialog(onDismissRequest = {}) {
        RenbezaCommonDialogLayout(
            title = stringResource(
                StringIds.sharing_driver_condition_dialog_title
            ),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = onClickConfirm,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(text = "확인")
                }
            },
        ) {
            // The list is passed on unchanged; being an ImmutableList lets Compose treat the
            // parameter as stable and skip recomposition when it is equal.
            DriverConditionsSection(
                driverVerifyInfos = driverVerifyInfos
            )
        }
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
        // An empty persistent list shows the layout with no condition rows.
        DriverConditionsDialog(
            driverVerifyInfos = persistentListOf(),
            onClickConfirm = {}
        )
    }
}
