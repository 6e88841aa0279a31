package repository

import variation.ForceVariation

/**
 * Debug settings of the A/B test client, as the debug screen reads and writes them.
 */
interface AbTestRepository {
    /** "DebugOn" while debug mode is on, "DebugOff" otherwise. */
    fun getDebugMode(): String

    fun setDebugMode(isOn: Boolean)

    /** Name of the forced [ForceVariation]. */
    fun getForceVariation(): String

    fun setForceVariation(variation: ForceVariation)

    /** The experiments' data file last loaded, or null before any. */
    fun getDataFile(): Any?

    fun setDataFile(dataFile: Any?)
}
