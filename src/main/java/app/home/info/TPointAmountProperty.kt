/*
 * Accessor returning the tPointAmount field of the supplied HomeState without modification.
 */
package app.home.info

import com.kakao.t.presentation.home.HomeState

internal object TPointAmountProperty {
    fun get(homeState: HomeState) = homeState.tPointAmount
}
