package app.di22

import app.rentcar.usecase.UploadPhotoUseCase
import rental.data.api.PhotoUploadApi

/**
 * Builds a new UploadPhotoUseCase on each call, using the unqualified PhotoUploadApi binding.
 */
internal object SingleDepFactoryJ : (JG.a_2, GG.a_2) -> UploadPhotoUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): UploadPhotoUseCase = UploadPhotoUseCase(scope.get<PhotoUploadApi>(qualifier = null, parameters = null))
}
