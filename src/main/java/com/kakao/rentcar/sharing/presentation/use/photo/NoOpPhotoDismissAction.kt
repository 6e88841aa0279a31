/*
 * Drops the given CarPhoto without effect, as one instance reusable anywhere.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoDismissAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
