/*
 * Supplies the Json registered in the Koin root scope, used as a lazy initializer.
 */
package app.logistics

import app.koin.KoinManager
import kotlinx.serialization.json.Json

object SerializerProvider : () -> Json {

	@OptIn(org.koin.core.annotation.KoinInternalApi::class)
	override fun invoke(): Json {
		val rootScope = KoinManager.koin.scopeRegistry.rootScope
		val json = rootScope.get<Json>()

		return json
	}
}
