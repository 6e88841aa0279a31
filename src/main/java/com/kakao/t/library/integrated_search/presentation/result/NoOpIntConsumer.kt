/*
 * Int callback whose body is empty, so any value passed to it is discarded.
 */
package com.kakao.t.library.integrated_search.presentation.result

internal class NoOpIntConsumer() : (Int) -> Unit {
    public override fun invoke(value: Int) {
    }
}
