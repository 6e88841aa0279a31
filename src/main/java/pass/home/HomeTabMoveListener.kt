/*
 * Default methods post a fragment result under one shared request key; each bundle holds a single
 * true flag naming the home tab to move to.
 */
package pass.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

interface HomeTabMoveListener {
    fun setResultMoveToPurchaseTab(fragment: Fragment) {
        fragment.setFragmentResult(REQUEST_KEY, bundleOf(MOVE_TO_PURCHASE to true))
    }

    fun setResultMoveToMyPassTab(fragment: Fragment) {
        fragment.setFragmentResult(REQUEST_KEY, bundleOf(MOVE_TO_MY_PASS to true))
    }

    /**
     * Each setter puts only one of these flag keys in its bundle, always with the value true.
     */
    companion object {
        const val REQUEST_KEY = "HomeTabMoveRequestKey"
        const val MOVE_TO_PURCHASE = "MoveToPurchase"
        const val MOVE_TO_MY_PASS = "MoveToMyPass"
    }
}
