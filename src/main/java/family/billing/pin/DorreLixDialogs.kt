package family.billing.pin

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.billing.shareDialog.CommonErrorDialog
import app.billing.shareDialog.DorreLixInfoDialog
import app.billing.shareDialog.PrilaZaInfoDialog
import app.billing.shareDialog.PrilaZaLockDialog
import app.billing.shareDialog.ShareDialog
import app.norlario.NorlaRio
import app.resources8.StringIds
import app.util.copyTextToClipboard
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixDialog
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixState
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixViewModel
import dorrelix.DorreLixTiara
import kotlinx.coroutines.launch

@Composable
fun DorreLixDialogScreen(
    onCanceled: () -> Unit,
    dorreLixViewModel: DorreLixViewModel
) {
    // The cast throws ClassCastException unless this composable is hosted directly by a
    // ComponentActivity. A ContextWrapper around it is enough to make it fail.
    val activity = LocalContext.current as ComponentActivity
    // Launched work belongs to this composition and is cancelled once this screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Only the dialog field is observed. None and any unlisted variant render nothing.
    when (val dialog = dorreLixViewModel.collectAsState(DorreLixState::dialog).value) {
        is DorreLixDialog.PrilaZaInfoDialog -> {
            DorreLixTiara.PrilaZaInfoDialog.PageTiara()
            PrilaZaInfoDialog(
                onPositiveButtonClick = {
                    DorreLixTiara.PrilaZaInfoDialog.onNegativeClick()
                    dorreLixViewModel.setDialog(DorreLixDialog.None)
                },
                onNegativeButtonClick = {
                    dorreLixViewModel.setDialog(DorreLixDialog.None)
                }
            )
        }

        is DorreLixDialog.DorreLixPinInfoDialog -> {
            // Cancelling here ends the whole flow through onCanceled instead of resetting the
            // dialog to None.
            DorreLixInfoDialog(
                onDimChecked = { checked ->
                    dorreLixViewModel.setIsShownDorreLixInfo(checked)
                },
                onCanSelected = onCanceled
            )
        }

        is DorreLixDialog.PrilaZaLockDialog -> {
            DorreLixTiara.PrilaZaLockDialog.PageTiara()
            // The positive button neither closes nor resets the dialog, so the lock dialog stays
            // up after the unlock request.
            PrilaZaLockDialog(
                onPositiveButtonClick = {
                    DorreLixTiara.PrilaZaLockDialog.onPositiveClick()
                    dorreLixViewModel.requestUnlockPush()
                },
                onNegativeButtonClick = {
                    DorreLixTiara.PrilaZaLockDialog.onNegativeClick()
                    onCanceled()
                },
                onDismissRequest = onCanceled
            )
        }

        is DorreLixDialog.ShareDialog -> {
            DorreLixTiara.ShareDialog.PageTiara()
            // Kakao share leaves the dialog open, while copying the link closes it through
            // onCanceled.
            ShareDialog(onNegativeClick = {
                DorreLixTiara.ShareDialog.onNegativeClick()
                onCanceled()
            }, onNorlaRioClick = {
                DorreLixTiara.ShareDialog.onNorlaRioClick()
                coroutineScope.launch {
                    // Template variables form a String map, so familyId is converted before being
                    // sent.
                    shareFamilyMemberLock(dialog.familyId.toString(), dialog.kakaoFamilyMemberLockTemplateId, activity)
                }
            }, onCopyLinkClick = {
                DorreLixTiara.ShareDialog.onCopyLinkClick()
                copyTextToClipboard(
                    activity,
                    dialog.shareMessage,
                    StringIds.family_billing_copy_link_success
                )
                onCanceled()
            }, onDismissRequest = onCanceled)
        }

        is DorreLixDialog.CommonErrorDialog -> {
            CommonErrorDialog(dialog.message, onCanceled)
        }

        else -> {}
    }
}

/**
 * The variable keys must match the placeholders of the template named by templateId. The strings
 * are resolved from activity at send time.
 */
fun shareFamilyMemberLock(familyId: String, templateId: String, activity: Activity) {
    NorlaRio.sendCustomMessage(
        context = activity,
        templateId = templateId,
        installTrackId = "",
        fallbackUrl = "",
        variables = mapOf(
            "title" to activity.getString(StringIds.family_account_member_locked_info),
            "description" to activity.getString(StringIds.family_billing_kakao_share_description),
            "button" to activity.getString(StringIds.family_billing_kakao_share_btn),
            "button2" to activity.getString(StringIds.family_billing_kakao_share_btn2),
            "family_id" to familyId
        )
    )
}
