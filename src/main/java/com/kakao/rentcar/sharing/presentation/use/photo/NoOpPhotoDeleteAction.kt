/*
 * Shared do-nothing (CarPhoto) -> Unit whose passed photo is never read.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoDeleteAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
