/*
 * Accepts a CarPhoto or null, ignores it, and never does anything.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpNullablePhotoAction : (CarPhoto?) -> Unit {
    override fun invoke(photo: CarPhoto?) = Unit
}
