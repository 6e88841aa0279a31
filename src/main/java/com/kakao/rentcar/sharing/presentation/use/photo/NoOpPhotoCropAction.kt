/*
 * Takes a CarDirection and ignores it, filling any (CarDirection) -> Unit slot.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoCropAction : (CarDirection) -> Unit {
    override fun invoke(direction: CarDirection) = Unit
}
