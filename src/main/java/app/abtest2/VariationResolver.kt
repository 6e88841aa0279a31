/*
 * Chooses a user's variation from an A/B config. The keyed lookup finds the experiment and lets a
 * whitelist entry win. Otherwise it branches on status: TESTING yields nothing, RUNNING buckets
 * the user by hash, and WINNER serves the winner. The deprecated lookup checks whitelists across
 * all experiments, then takes the first experiment that allocates a variation.
 */
package app.abtest2

import app.tiara.abtest.ExperimentStatus
import app.tiara.abtest.ExperimentTarget
import app.tiara.abtest.IdType2
import app.util6.Loggable
import com.kakao.tiara.ab.config.Experiment
import com.kakao.tiara.ab.config.TiaraABConfig
import com.kakao.tiara.ab.config.TrafficAllocation
import com.kakao.tiara.ab.config.Variation
import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException

class VariationResolver {
    companion object : Loggable

    private fun pickVariationKey(
        variationNumber: Int,
        variationOrder: List<String>
    ): String {
        // Splits 0 to 10000 into equal slices, one per variation: with three variations each slice
        // is about 3333.3, so variation number 5000 picks index 1. An empty order list throws,
        // since index 0 does not exist.
        val eachSize = 10000f / variationOrder.size
        val orderIndex = (variationNumber / eachSize).toInt()
        return variationOrder[orderIndex]
    }

    private fun isInBucketGroup(groupNumber: Int, groupSet: Set<Int>?): Boolean {
        // A missing group set admits no group.
        return groupSet?.contains(groupNumber) ?: false
    }

    private fun isWithinDeployPercent(
        deployNumber: Int,
        deployPercent: Int
    ): Boolean {
        // Strict comparison: deployPercent 30 admits deploy numbers 0 to 29, and 0 admits nobody.
        return deployNumber < deployPercent
    }

    private fun findWinnerVariationForAll(experiment: Experiment): Variation? {
        // Ignores id type and traffic allocation, so every user gets the winner.
        return experiment.variationMap?.get(experiment.winner)
    }

    private fun findWinnerVariationForExperiment(
        userId: String,
        idType: IdType2,
        experiment: Experiment
    ): Variation? {
        if (experiment.idType != idType.value) return null

        val bucketNumber =
            BucketNumberCalculator.createBucketNumber(userId, experiment.key)
        // Only users inside the traffic allocation see the winner; the rest get null, not some
        // other variation.
        if (!isTrafficAllowed(bucketNumber, experiment.trafficAllocation)) {
            return null
        }
        return experiment.variationMap?.get(experiment.winner)
    }

    private fun resolveWinnerVariation(
        userId: String,
        idType: IdType2,
        experiment: Experiment
    ) = experiment.winnerType?.let {
        // Reached only when winnerType is set; a null winnerType makes the whole result null.
        when (it) {
            ExperimentTarget.ALL -> findWinnerVariationForAll(experiment)
            ExperimentTarget.EXPERIMENT -> findWinnerVariationForExperiment(
                userId,
                idType,
                experiment
            )
        }
    }

    private fun isTrafficAllowed(
        bucketNumber: BucketNumber,
        trafficAllocation: TrafficAllocation
    ): Boolean {
        // A user needs both a group in the bucket group set and a deploy number under the
        // percentage.
        return isInBucketGroup(bucketNumber.groupNumber, trafficAllocation.bucketGroupSet) &&
            isWithinDeployPercent(bucketNumber.deployNumber, trafficAllocation.deployPercent)
    }

    private fun resolveAllocatedVariation(
        userId: String,
        idType: IdType2,
        experiment: Experiment
    ): Variation? {

        // Users of another id type are never bucketed into this experiment.
        if (experiment.idType != idType.value) return null

        val bucketNumber: BucketNumber =
            BucketNumberCalculator.createBucketNumber(
                userId,
                experiment.key
            )
        if (!isTrafficAllowed(
                bucketNumber,
                experiment.trafficAllocation
            )
        ) {
            return null
        }

        val variationKey: String =
            pickVariationKey(
                bucketNumber.variationNumber,
                experiment.trafficAllocation.variationOrder
            )
        val variation = experiment.variationMap?.get(variationKey)

        // A key in the variation order but absent from the variation map is logged and treated as
        // no variation.
        if (null == variation) {
            logger.error("Variation key ($variationKey) is invalid")
            return null
        }

        // A switched-off variation gives null rather than some other variation.
        if (!variation.isOn) return null

        return variation
    }

    private fun findWhitelistedVariation(
        userId: String,
        idType: IdType2,
        experiment: Experiment
    ): Variation? {
        if (experiment.idType != idType.value) return null

        // The whitelist maps user ids to variation keys; the mapped variation is returned even
        // when it is switched off.
        val variationKey = experiment.whitelist[userId]
        return variationKey?.let { key ->
            experiment.variationMap?.get(key)
        }
    }

    private fun findGlobalWhitelistVariation(
        userId: String,
        idType: IdType2,
        config: TiaraABConfig
    ): Variation? {
        // Collects whitelist hits from every experiment so that a user listed in several
        // experiments can be detected.
        val variations: MutableList<Variation> = mutableListOf()
        config.experiments?.forEach {
            findWhitelistedVariation(
                userId,
                idType,
                it
            )?.let { variation -> variations.add(variation) }
        }

        if (variations.size > 1) {
            throw TiaraABRuntimeException("whitelist duplication error, userId: $userId")
        }
        if (variations.size < 1) return null
        // Unlike the keyed lookup, a single whitelisted variation that is switched off gives null.
        if (!variations.first().isOn) {
            return null
        }
        return variations.first()
    }

    @Deprecated(
        message = "get variation with experimentKey",
        replaceWith = ReplaceWith(
            expression = "getVariation(userId: String, idType: IdType, experimentKey: String, config: TiaraABConfig)"
        )
    )
    internal fun getVariation(
        userId: String,
        idType: IdType2,
        config: TiaraABConfig
    ): Variation? {
        // The sequence stops at the first experiment, in config order, that allocates an enabled
        // variation; status and winners are not consulted here.
        return findGlobalWhitelistVariation(userId, idType, config)
            ?: config.experiments?.asSequence()?.mapNotNull {
                resolveAllocatedVariation(userId, idType, it)
            }?.firstOrNull()
    }

    internal fun getVariation(
        userId: String,
        idType: IdType2,
        experimentKey: String,
        config: TiaraABConfig
    ): Variation? {
        // An unknown experiment key or a null experiment map falls through to null.
        val experiment = config.experimentMap?.get(experimentKey)
        experiment?.let { exp ->
            findWhitelistedVariation(userId, idType, exp)
                ?.let {
                    return it
                } ?: run {
                // Status is checked only after the whitelist, so whitelisted users get a variation
                // even while the experiment is TESTING.
                when (exp.status) {
                    ExperimentStatus.TESTING -> return null
                    ExperimentStatus.RUNNING -> {
                        return resolveAllocatedVariation(
                            userId,
                            idType,
                            exp
                        )
                    }
                    ExperimentStatus.WINNER -> {
                        return resolveWinnerVariation(userId, idType, exp)
                    }
                }
            }
        }
        return null
    }
}
