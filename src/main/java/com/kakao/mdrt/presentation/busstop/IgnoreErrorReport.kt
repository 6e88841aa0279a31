/*
 * Function object that receives a throwable and does nothing with it.
 */
package com.kakao.mdrt.presentation.busstop

private object IgnoreErrorReport : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
