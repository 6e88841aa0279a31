/*
 * An extension lambda that maps any receiver, including null, to null.
 */
package com.kakao.mdrt.presentation.reservation

val NullResultMapper: Any?.() -> Nothing? = {
    null
}
