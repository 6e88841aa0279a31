package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Ignores the Direction passed for upload; returns Unit.
 */
private object NoOpPhotoUploadAction : (Direction) -> Unit {
    override fun invoke(direction: Direction) = Unit
}
