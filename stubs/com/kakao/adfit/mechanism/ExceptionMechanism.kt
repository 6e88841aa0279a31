/*
 * Stand-in for the ad SDK's crash report mechanism (com.kakao.adfit.mechanism.ExceptionMechanism),
 * outside code that no registry serves; the SDK sources in the tree only hold it as a type.
 */
package com.kakao.adfit.mechanism

class ExceptionMechanism(
    val type: String? = null,
    val handled: Boolean? = null
)
