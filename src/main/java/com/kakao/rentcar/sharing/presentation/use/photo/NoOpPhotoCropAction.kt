package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Crop requests for any Direction are dropped without effect.
 */
private object NoOpPhotoCropAction : (Direction) -> Unit {
    override fun invoke(direction: Direction) = Unit
}
