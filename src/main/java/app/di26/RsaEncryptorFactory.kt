/*
 * Koin definition that returns a new RsaEncryptor on each call. It takes no dependencies from the
 * scope and ignores parameters.
 */
package app.di26

import app.usecase7.RsaEncryptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RsaEncryptorFactory : Function2<Scope, ParametersHolder, RsaEncryptor> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): RsaEncryptor = RsaEncryptor()
}
