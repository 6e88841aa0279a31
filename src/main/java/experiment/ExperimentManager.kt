package experiment

import locator.ServiceLocator
import timber.log.Timber
import variation.ForceVariation

/**
 * Hands out the variation of an experiment and records its impression and tracked events.
 * The variation is the one the A/B test debug screen forces ([ForceVariation.DEFAULT] when none
 * is forced).
 */
class ExperimentManager private constructor() {

    /** The variation one experiment gave this user. */
    data class ExperimentVariation(val experimentName: String, val variationValue: ForceVariation)

    fun getVariation(experimentName: String): ExperimentVariation {
        val forced = ServiceLocator.getServiceLocator().getAbTestRepository().getForceVariation()
        val value = ForceVariation.values().firstOrNull { it.name == forced } ?: ForceVariation.DEFAULT
        return ExperimentVariation(experimentName, value)
    }

    /** Records that the user was shown [variation] of [experimentName]. */
    fun impression(variation: ForceVariation, experimentName: String) {
        Timber.d("experiment impression $experimentName ${variation.name}")
    }

    /** Records [eventName] of [experimentName] for [variation], with optional JSON properties. */
    fun track(variation: ForceVariation, experimentName: String, eventName: String, json: String? = null) {
        Timber.d("experiment track $experimentName ${variation.name} $eventName ${json.orEmpty()}")
    }

    companion object {
        private val sharedInstance by lazy { ExperimentManager() }

        @JvmStatic
        fun getInstance(): ExperimentManager = sharedInstance
    }
}
