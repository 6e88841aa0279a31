package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Dismissing with any photo result has no effect here.
 */
private object NoOpPhotoDismissAction : (PhotoResult) -> Unit {
    override fun invoke(photo: PhotoResult) = Unit
}
