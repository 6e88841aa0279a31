/*
 * Callable that resolves the parking payment info use case from Koin each time it is invoked. It
 * uses the component's own scope when the component is a scope component and otherwise falls back
 * to the root scope.
 */
package app.parking4

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import parking.payment.ParkingPaymentInfoUseCase

class ResolvePaymentInfoDependency(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ParkingPaymentInfoUseCase {
    override fun invoke(): ParkingPaymentInfoUseCase =
        (koinAware as? KoinScopeComponent)?.scope?.get<ParkingPaymentInfoUseCase>(qualifier, parameters)
            ?: koinAware.getKoin().scopeRegistry.rootScope.get<ParkingPaymentInfoUseCase>(qualifier, parameters)
}
