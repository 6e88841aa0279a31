/*
 * Points every Koin lookup by implementers at ParkingKoin's own application.
 */
package app.module

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = ParkingKoin.parkingKoinInstance.koin
}
