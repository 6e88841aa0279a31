/*
 * Single shared callback that receives a CarPhoto and does nothing with it.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoPickAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
