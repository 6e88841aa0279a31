/*
 * Result with two cases: None, or Failure carrying the thrown cause.
 */
package com.kakao.mdrt.presentation.busstop

sealed class LoadResult {
    data object None : LoadResult()
    data class Failure(val throwable: Throwable) : LoadResult()
}
