/*
 * One process-wide locator is built lazily on the first getServiceLocator call. It holds an
 * in-memory A/B test repository, also built lazily, and returns that same repository on every
 * call.
 */
package locator

import repository.AbTestRepository
import variation.ForceVariation

/**
 * Hands out the A/B test client's shared objects.
 */
class ServiceLocator private constructor() {
    private val repository: AbTestRepository by lazy { MemoryAbTestRepository() }

    fun getAbTestRepository(): AbTestRepository = repository

    /** Keeps the debug settings for the life of the process. */
    private class MemoryAbTestRepository : AbTestRepository {
        /**
         * Each setting is volatile, so a write on one thread is seen by reads on other threads;
         * the defaults are debug off, ForceVariation.DEFAULT and no data file.
         */
        @Volatile private var debugMode = false
        @Volatile private var forceVariation = ForceVariation.DEFAULT
        @Volatile private var dataFile: Any? = null

        /**
         * Reported as the string DebugOn or DebugOff, not as a boolean.
         */
        override fun getDebugMode(): String = if (debugMode) "DebugOn" else "DebugOff"

        override fun setDebugMode(isOn: Boolean) {
            debugMode = isOn
        }

        /**
         * Returns the enum constant's name, which is DEFAULT until a variation is set.
         */
        override fun getForceVariation(): String = forceVariation.name

        override fun setForceVariation(variation: ForceVariation) {
            forceVariation = variation
        }

        override fun getDataFile(): Any? = dataFile

        override fun setDataFile(dataFile: Any?) {
            this.dataFile = dataFile
        }
    }

    companion object {
        private val instance by lazy { ServiceLocator() }

        @JvmStatic
        fun getServiceLocator(): ServiceLocator = instance
    }
}
