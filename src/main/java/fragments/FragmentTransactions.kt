package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts the fragment into the container unless a fragment with that tag is already there (as after
 * a configuration change, when the manager restored it).
 */
fun replaceIfNotExistTag(fragmentManager: FragmentManager, containerViewId: Int, fragment: Fragment, tag: String) {
    if (fragmentManager.findFragmentByTag(tag) == null) {
        fragmentManager.beginTransaction()
            .replace(containerViewId, fragment, tag)
            .commit()
    }
}
