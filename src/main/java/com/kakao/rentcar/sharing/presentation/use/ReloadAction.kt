/*
 * A no-argument callback that only calls the fragment's launchPlaceSearch.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class ReloadAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.launchPlaceSearch()
    }
}
