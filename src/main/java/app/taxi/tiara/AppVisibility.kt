/*
 * Treats the app as foreground while TaxiBaseActivity's shared visible-activity counter is above
 * zero.
 */
package app.taxi.tiara

import com.kakao.taxi.ui.base.TaxiBaseActivity

object AppVisibility {

    fun isOnForeground(): Boolean {
        return TaxiBaseActivity.visibleActivityCount.get() > 0
    }

    fun isOnBackground(): Boolean {
        return !isOnForeground()
    }
}
