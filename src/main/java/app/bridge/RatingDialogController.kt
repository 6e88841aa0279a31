/*
 * Shows an app rating dialog gated by a stored flag in the rating settings. When the flag is off
 * it calls onPass(false) and stops, and when the activity is finishing it returns without calling
 * any callback. Choosing not now or feedback clears the flag so the dialog is not offered again,
 * while cancelling or tapping the close view only calls onPass(true) and leaves the flag set. The
 * activity passed to the show method builds the dialog; the one stored by bind is held separately.
 */
package app.bridge

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.home.res.HomeViewIds
import app.kin.ViewIds
import app.resources8.ColorResources
import app.resources8.StringIds
import app.rx.dialog
import app.settings.RatingSettings
import app.ui.util.setA11YButtonType
import app.ui.util.colorize
import jalveza.RatingDialogLauncher
import java.lang.ref.WeakReference

class RatingDialogController(
    private val offerLocalCache: RatingSettings
) : RatingDialogLauncher {

    /**
     * Weak so that holding the bound activity does not keep it alive; it stays empty until bind is
     * called.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(null)

    /**
     * Returns itself so binding can be chained with a later call.
     */
    override fun bind(activity: Activity): RatingDialogLauncher {
        activityRef = WeakReference(activity)
        return this
    }

    /**
     * Shows the app rating dialog if rating is still needed.
     */
    override fun showRatingAppDialog(
        activity: Activity,
        onPass: (Boolean) -> Unit,
        onRating: () -> Unit,
        onShow: () -> Unit
    ) {
        val isRatingAppNeeded = offerLocalCache.isRatingAppNeeded

        if (!isRatingAppNeeded) {
            onPass(false)
            return
        }

        if (activity.isFinishing) {
            return
        }

        val ratingDialog = activity.dialog {
            view(app.kin.LayoutIds.base_playstore_dialog)
            negative(
                activity.getText(StringIds.base_app_rating_dialog_btn_not_now)
                    .colorize(ContextCompat.getColor(activity, ColorResources.b3))
            ) {
                offerLocalCache.isRatingAppNeeded = false
                onPass(true)
            }
            positive(StringIds.base_app_rating_dialog_btn_feedback) {
                offerLocalCache.isRatingAppNeeded = false
                onRating()
            }
            cancel {
                onPass(true)
            }
        }

        // Starts the frame animation only when the image exists and its drawable is an
        // AnimationDrawable; a missing view or any other drawable falls through to the no-op
        // branch.
        ratingDialog.findViewById<ImageView>(ViewIds.ryan_dancing)?.drawable.let {
            when (it) {
                is AnimationDrawable -> it.start()
                else -> Unit
            }
        }

        // If the layout has a close view, tapping it calls onPass(true) and dismisses, without
        // clearing the rating flag.
        ratingDialog.findViewById<View>(HomeViewIds.close)?.run {
            setOnClickListener {
                onFeedbackClicked(onPass, ratingDialog, it)
            }
            setA11YButtonType()
        }

        // Called only on the path where the dialog was built, after its views are wired.
        onShow()
    }

    private fun onFeedbackClicked(onPass: (Boolean) -> Unit, dialog: Dialog, view: View) {
        onPass(true)
        dialog.dismiss()
    }
}
