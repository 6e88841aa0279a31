/*
 * Callback that finishes the given activity when invoked.
 */
package app.rating

import android.app.Activity

internal class RatingContentComposableFinishLambda(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        this.activity.finish()
    }

}
