/*
 * Supplies the RestartPolicy from the Koin container as a lazy initializer.
 */
package base.ui

import app.norlario.RestartPolicy
import app.koin.KoinManager

internal object RestartPolicyProvider : () -> RestartPolicy {
    override fun invoke(): RestartPolicy = KoinManager.koin.get<RestartPolicy>()
}
