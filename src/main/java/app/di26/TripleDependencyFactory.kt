/*
 * Assembles a RegisterReservationUseCase from three scope lookups: a CardRepository, an
 * RsaEncryptor and a kotlinx Json instance.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.CardRepository
import kotlinx.serialization.json.Json
import app.usecase7.RegisterReservationUseCase
import app.usecase7.RsaEncryptor

internal object TripleDependencyFactory : Function2<Scope, ParametersHolder, RegisterReservationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterReservationUseCase {
        // Kotlin evaluates the arguments left to right, so a missing CardRepository fails before
        // RsaEncryptor or Json are looked up.
        return RegisterReservationUseCase(scope.get<CardRepository>(), scope.get<RsaEncryptor>(), scope.get<Json>())
    }
}
