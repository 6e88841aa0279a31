package app.ext2

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

/**
 * Creates the Bundle only when absent, so existing arguments are kept alongside the Mavericks arg.
 */
inline fun <reified T: Parcelable> Fragment.addMavericksArgs(args: T) {
    (arguments ?: Bundle().also { arguments = it }).addToArgsAsMavericksArgs(args)
}

fun obtainNavHostFragment(fragmentManager: FragmentManager, fragmentTag: String, containerId: Int, graphId: Int): NavHostFragment {
    // The tag includes containerId, so one fragmentTag in different containers yields separate
    // hosts.
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag + "-$containerId") as? NavHostFragment

    return existingFragment ?: NavHostFragment.create(graphId).also {
        // commitNow makes the host findable by tag at once, so a repeat call reuses it.
        fragmentManager.beginTransaction()
            .add(containerId, it, fragmentTag + "-$containerId")
            .commitNow()
    }
}

/**
 * 뷰 네비게이션 과정에서 delay를 주며 UI를 업데이트하는 경우 화면이 일반적으로 살아있는 상태일것으로 보고 처리함
 * 단, 네비게이션 처리하고 delay 주는 경우 navigation 뎁스에 따라 해당 fragment가 ui tree에서 사라질 수 있음
 */
fun Fragment.safePostDelayed(delayMillis: Long, action: () -> Unit) {
    // Nothing is scheduled when the view is null.
    view?.postDelayed({
        // Skips the action if the fragment was detached during the delay; otherwise waits until
        // resumed.
        if (isAdded) {
            lifecycleScope.launchWhenResumed { action() }
        }
    }, delayMillis)
}
