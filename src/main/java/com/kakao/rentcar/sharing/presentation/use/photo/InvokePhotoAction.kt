/*
 * Binds a fixed photo to a callback as a no-argument action.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private class InvokePhotoAction(
    private val action: (CarPhoto) -> Unit,
    private val photo: CarPhoto,
) : () -> Unit {
    override fun invoke() = action(photo)
}
