/*
 * Shows whichever dialog the view model's state currently holds and sends a share message through
 * NorlaRio. DorreLixDialogScreen reads the dialog field of DorreLixState from DorreLixViewModel,
 * so a call to setDialog elsewhere makes this screen recompose into another branch. Each button
 * either resets the dialog to Dialog2.None, starts a view model action such as requestUnlockPush,
 * or ends the flow through onCanceled. The share path launches shareFamilyMemberLock in a
 * coroutine scope that is tied to this composable.
 */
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
import com.kakao.platformcore.presenter.pin.family.billing.Dialog2
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixState
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixViewModel
import dorrelix.DorreLixTiara
import kotlinx.coroutines.launch

@Composable
fun DorreLixDialogScreen(
    onCanceled: () -> Unit,
    dorreLixViewModel: DorreLixViewModel
) {
    // The host context must be a ComponentActivity, or this cast throws ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    // Work launched in this scope is cancelled when DorreLixDialogScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Only the dialog property is collected. Binding it to the when subject smart-casts each
    // branch, so that branch can read fields such as familyId, shareMessage or message.
    when (val dialog = dorreLixViewModel.collectAsState(DorreLixState::dialog).value) {
        is Dialog2.PrilaZaInfoDialog -> {
            // PageTiara is called during composition, so it runs again each time this branch
            // recomposes.
            DorreLixTiara.PrilaZaInfoDialog.PageTiara()
            // Negative click and dismiss both clear the dialog to Dialog2.None without cancelling
            // the flow. Only the negative click also calls the DorreLixTiara handler.
            PrilaZaInfoDialog(
                onNegativeClick = {
                    DorreLixTiara.PrilaZaInfoDialog.onNegativeClick()
                    dorreLixViewModel.setDialog(Dialog2.None)
                },
                onDismissRequest = {
                    dorreLixViewModel.setDialog(Dialog2.None)
                }
            )
        }

        is Dialog2.DorreLixPinInfoDialog -> {
            // The positive click passes the checkbox state to setIsShownDorreLixInfo and leaves
            // closing to the view model. Dismissing here cancels the whole flow instead.
            DorreLixInfoDialog(
                onPositiveClick = { checked ->
                    dorreLixViewModel.setIsShownDorreLixInfo(checked)
                },
                onDismissRequest = onCanceled
            )
        }

        is Dialog2.PrilaZaLockDialog -> {
            DorreLixTiara.PrilaZaLockDialog.PageTiara()
            // The positive click only calls requestUnlockPush and does not close or cancel the
            // dialog. Negative click and dismiss both call onCanceled.
            PrilaZaLockDialog(
                onPositiveClick = {
                    DorreLixTiara.PrilaZaLockDialog.onPositiveClick()
                    dorreLixViewModel.requestUnlockPush()
                },
                onNegativeClick = {
                    DorreLixTiara.PrilaZaLockDialog.onNegativeClick()
                    onCanceled()
                },
                onDismissRequest = onCanceled
            )
        }

        is Dialog2.ShareDialog -> {
            DorreLixTiara.ShareDialog.PageTiara()
            ShareDialog(onNegativeClick = {
                DorreLixTiara.ShareDialog.onNegativeClick()
                onCanceled()
            }, onNorlaRioClick = {
                DorreLixTiara.ShareDialog.onNorlaRioClick()
                coroutineScope.launch {
                    // familyId is converted to a String before it goes into extraArgs.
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

        is Dialog2.CommonErrorDialog -> {
            // Dismissing the error dialog ends the flow instead of returning to the previous
            // scene.
            CommonErrorDialog(dialog.message, onCanceled)
        }

        else -> {}
    }
}

/**
 * Every text comes from string resources through the activity. The description and button strings
 * are passed both as direct arguments and under the keys "description" and "button" in extraArgs,
 * next to "title", "button2" and "family_id".
 */
fun shareFamilyMemberLock(familyId: String, templateId: String, activity: Activity) {
    NorlaRio.sendCustomMessage(
        activity = activity,
        templateId = templateId,
        msg = activity.getString(StringIds.family_billing_kakao_share_description),
        buttonText = activity.getString(StringIds.family_billing_kakao_share_btn),
        extraArgs = mapOf(
            "title" to activity.getString(StringIds.family_account_member_locked_info),
            "description" to activity.getString(StringIds.family_billing_kakao_share_description),
            "button" to activity.getString(StringIds.family_billing_kakao_share_btn),
            "button2" to activity.getString(StringIds.family_billing_kakao_share_btn2),
            "family_id" to familyId
        )
    )
}
