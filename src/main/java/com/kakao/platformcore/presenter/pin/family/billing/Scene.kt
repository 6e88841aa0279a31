/*
 * Sealed set of screen scenes; each reports pinSize 4, since neither subclass passes another
 * value.
 */
package com.kakao.platformcore.presenter.pin.family.billing

sealed class Scene(val pinSize: Int = 4) {
    data object None : Scene()

    data class EnterPinScene(
        val failMessage: String? = null,
        val familyId: Int? = null,
        val failCount: Int = 0,
    ) : Scene()
}
