/*
 * Models a fetch status as either None, or Fail holding the caught Throwable.
 */
package com.kakao.mdrt.presentation.busstop

sealed class FetchState {
    data object None : FetchState()
    data class Fail(val throwable: Throwable) : FetchState()
}
