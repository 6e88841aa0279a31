package app.valsalin

import app.prefs.LocalCache
import app.crypto2.UserIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the id of the last logged-in user.
 */
internal object LastLoginUserIdDefinition : (Scope, ParametersHolder) -> UserIdProvider {

  override fun invoke(scope: Scope, p: ParametersHolder): UserIdProvider {
    // The cache is read on every call, so the provider follows later logins rather than the id at
    // creation.
    return object : UserIdProvider {
      override fun invoke(): String = scope.lastLoginUserIdOrDefault()
    }
  }

  // Falls back to "0" when no user has logged in yet.
  private fun Scope.lastLoginUserIdOrDefault() = get<LocalCache>().lastLoginUserId ?: "0"
}
