/*
 * Does the same as ReloadAction: it calls the fragment's launchPlaceSearch.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class ReloadAfterCancelAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.launchPlaceSearch()
    }
}
