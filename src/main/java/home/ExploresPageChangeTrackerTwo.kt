/*
 * Zero-argument action that just forwards each call to HomeTracker.clickExploresPageChange.
 */
package home

import app.sharing.tiara.TiaraTracker.HomeTracker

internal object ExploresPageChangeTrackerTwo : () -> Unit {
    override fun invoke() = HomeTracker.clickExploresPageChange()
}
