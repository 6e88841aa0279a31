package location

import aml.applyAddress
import aml2.CddAddress

/**
 * Puts a searched or looked-up address onto an AML CDD address.
 */
object AddressApplier {
    /**
     * Takes the location fields (address, zip code, coordinates) and the registered-home mark from
     * [result]; the rest of [target], such as the detail the user typed, stays.
     */
    fun applyAddress(target: CddAddress, result: CddAddress): CddAddress = target.applyAddress(result)
}
