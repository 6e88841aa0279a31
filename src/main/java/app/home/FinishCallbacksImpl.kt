/*
 * Answers the go-home click by finishing the fragment's host activity, doing nothing when
 * unattached.
 */
package app.home

import androidx.fragment.app.Fragment

class FinishCallbacksImpl(fragment: Fragment) : FinishCallbacks {
    override val onGoHomeClick: () -> Unit = {
        fragment.activity?.finish()
    }
}
