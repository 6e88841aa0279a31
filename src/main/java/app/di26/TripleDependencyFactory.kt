package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.CardRepository
import kotlinx.serialization.json.Json
import usecase.MapUiViewModel
import app.usecase7.RsaEncryptor

internal object TripleDependencyFactory : Function2<Scope, ParametersHolder, MapUiViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MapUiViewModel {
        // Resolved in constructor order; passed parameters are ignored, so caller values never
        // reach it.
        return MapUiViewModel(scope.get<CardRepository>(), scope.get<RsaEncryptor>(), scope.get<JsonCodec>())
    }
}
