/*
 * Function that returns null for every argument, including a null argument.
 */
package com.kakao.mdrt.presentation.busstop

object NullLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
