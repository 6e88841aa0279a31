/*
 * Action that finishes the fragment's host activity; requireActivity throws when the fragment is
 * detached.
 */
package com.kakao.t.library.integrated_search.presentation.result

internal class FinishActivityAction(private val fragment: BelveRoResultFragment) : () -> Unit {

    public override fun invoke() {
        fragment.requireActivity().finish()
    }
}
