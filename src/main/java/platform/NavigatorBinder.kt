package platform

import android.app.Activity
import com.kakao.parking.navigation.ParkingNavigator
import java.lang.ref.WeakReference

/**
 * Gives the parking navigator the activity in front, so screens it opens start from that activity
 * (without a new task); bound on each start of the parking home.
 */
class NavigatorBinder {

    private var reference: WeakReference<Activity>? = null

    /** The navigator of the bound activity, null once it is gone. */
    val navigator: ParkingNavigator?
        get() = reference?.get()?.takeUnless { it.isFinishing }?.let { ParkingNavigator(it) }

    fun bind(activity: Activity) {
        reference = WeakReference(activity)
    }
}
