package rentcar.koin

import xG.Koin
import koin3.KoinComponent

interface GRentCarKoinComponent : KoinComponent {
    /**
     * Every implementer resolves from GRentCarKoin's shared instance.
     */
    override fun getKoin(): Koin = GRentCarKoin.koinInstance.koin
}
