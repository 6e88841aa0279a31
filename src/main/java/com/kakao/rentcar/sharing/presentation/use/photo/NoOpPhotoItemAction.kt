package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Ignores the given Direction and returns without side effects.
 */
private object NoOpPhotoItemAction : (Direction) -> Unit {
    override fun invoke(direction: Direction) = Unit
}
