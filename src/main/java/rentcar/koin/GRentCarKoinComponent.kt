/*
 * Components using this resolve dependencies from GRentCarKoin's application.
 */
package rentcar.koin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface GRentCarKoinComponent : KoinComponent {
    override fun getKoin(): Koin = GRentCarKoin.koinInstance.koin
}
