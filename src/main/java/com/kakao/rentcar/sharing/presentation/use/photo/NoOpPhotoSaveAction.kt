/*
 * Receives a CarPhoto and returns Unit immediately, leaving everything unchanged.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoSaveAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
