/*
 * Wraps the scope's PhotoUploadApi in a new UploadPhotoUseCase each time Koin invokes this factory
 * function.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.UploadPhotoUseCase
import rental.data.api.PhotoUploadApi

internal object SingleDepFactoryJ : (Scope, ParametersHolder) -> UploadPhotoUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): UploadPhotoUseCase = UploadPhotoUseCase(scope.get<PhotoUploadApi>(qualifier = null, parameters = null))
}
