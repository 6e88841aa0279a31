/*
 * Koin definition that returns a new BearingCalculator on each call. It takes nothing from the
 * scope and ignores the passed parameters.
 */
package app.di26

import app.usecase7.BearingCalculator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BearingCalculatorFactory : Function2<Scope, ParametersHolder, BearingCalculator> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): BearingCalculator = BearingCalculator()
}
