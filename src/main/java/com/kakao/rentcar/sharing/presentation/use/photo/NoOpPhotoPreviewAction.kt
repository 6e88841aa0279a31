/*
 * Do-nothing photo callback that accepts the CarPhoto argument and discards it.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoPreviewAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
