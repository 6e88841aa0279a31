/*
 * Koin creation function that returns a fresh MessageAdapter each time it is invoked; the scope
 * and parameters go unused.
 */
package app.di5

import app.wheel.message.MessageAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultFactory : Function2<Scope, ParametersHolder, MessageAdapter> {
    public override fun invoke(scope: Scope, parameters: ParametersHolder): MessageAdapter {
        return MessageAdapter()
    }
}
