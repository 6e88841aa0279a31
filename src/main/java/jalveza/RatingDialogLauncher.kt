/*
 * Contract for an app rating dialog that reports being shown, rated or passed through separate
 * callbacks.
 */
package jalveza

import android.app.Activity

interface RatingDialogLauncher {
    fun bind(activity: Activity): RatingDialogLauncher

    fun showRatingAppDialog(
        activity: Activity,
        onPass: (isSuccess: Boolean) -> Unit,
        onRating: () -> Unit,
        onShow: () -> Unit
    )
}
