/*
 * Builds an untitled system alert dialog saying a newer app version is required; its confirm
 * button opens that app's Play Store page.
 */
package app.norlario

import android.app.Activity
import android.app.Dialog
import app.dialog.systemAlertDialog
import app.identity.IntentFactory
import app.resources8.StringIds
import timber.log.Timber

fun Activity.getTalkInstallDialog(): Dialog {
    return systemAlertDialog {
        noTitle()
        message(StringIds.base_kakaotalk_latest_version_required)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                // Any failure while building or launching the store intent is only logged, and the
                // click then does nothing.
                try {
                    val intent = IntentFactory.playStore(
                        this@getTalkInstallDialog,
                        "com.kakao.talk"
                    )
                    // Qualified receiver: inside the builder, plain this would refer to the
                    // builder scope instead of the activity.
                    this@getTalkInstallDialog.startActivity(intent)
                } catch (e: Exception) {
                    Timber.w("landing play store error : $e")
                }
            }
        }
    }
}
