/*
 * Builds two update prompts on standardDialog: a forced one that is not cancelable and a
 * recommended one that is. In both, the confirm button starts the Play Store intent for one fixed
 * package name and then calls the caller's callback, while the negative button only calls its
 * callback. The Fragment overloads hand off to the host activity's versions. Every dialog is shown
 * through showSafely.
 */
package app.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.IntentFactory
import app.logistics.strings.LogisticsStringIds
import app.ui.util.showSafely

/**
 * These are extension functions declared as interface members, so they can be called only where
 * UpdateDialogs is in scope, such as inside a class that implements it.
 */
interface UpdateDialogs {
    /**
     * onNegativeClick has no default here, while the Fragment overload defaults it to a no-op.
     */
    fun Activity.showForceUpdateDialog(
        onPositiveClick: () -> Unit = {},
        onNegativeClick: () -> Unit,
    ) {
        standardDialog {
            // Besides the texts, this flag is the only difference from the recommended dialog,
            // which passes true.
            cancelable(false)
            icon(ImageSource.IconStyle.WarningIcon)
            title(LogisticsStringIds.logistics_version_update_force_main)
            message(LogisticsStringIds.logistics_version_update_force_sub)
            positiveButton {
                text(LogisticsStringIds.logistics_version_update_confirm)
                onClick {
                    // The intent is started before onPositiveClick runs, so a callback that
                    // finishes the activity runs only after the launch was requested.
                    startActivity(IntentFactory.playStore(applicationContext, "com.example.app"))
                    onPositiveClick()
                }
            }
            negativeButton {
                text(LogisticsStringIds.logistics_common_cancel)
                onClick { onNegativeClick() }
            }
        }.showSafely()
    }

    fun Fragment.showForceUpdateDialog(
        onPositiveClick: () -> Unit = {},
        onNegativeClick: () -> Unit = {},
    ) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        requireActivity().showForceUpdateDialog(onPositiveClick, onNegativeClick)
    }
    
    fun Activity.showRecommendUpdateDialog(
        onPositiveClick: () -> Unit = {},
        onNegativeClick: () -> Unit = {},
    ) {
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(LogisticsStringIds.logistics_version_update_main)
            message(LogisticsStringIds.logistics_version_update_sub)
            positiveButton {
                text(LogisticsStringIds.logistics_version_update_confirm)
                onClick {
                    startActivity(IntentFactory.playStore(applicationContext, "com.example.app"))
                    onPositiveClick()
                }
            }
            negativeButton {
                // This uses an order-detail close string, while the forced dialog uses the common
                // cancel string.
                text(LogisticsStringIds.logistics_order_detail_cancel_close)
                onClick {
                    onNegativeClick()
                }
            }
        }.showSafely()
    }
    
    fun Fragment.showRecommendUpdateDialog(
        onPositiveClick: () -> Unit = {},
        onNegativeClick: () -> Unit = {},
    ) {
        requireActivity().showRecommendUpdateDialog(onPositiveClick, onNegativeClick)
    }
}
