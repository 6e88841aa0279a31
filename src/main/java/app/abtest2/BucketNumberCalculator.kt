/*
 * Builds a BucketNumber for a user and experiment. The group number hashes the user id alone, so
 * it stays the same across experiments. The variation and deploy numbers split one hash of the
 * user id plus the experiment key.
 */
package app.abtest2

import app.util6.HashUtil

object BucketNumberCalculator {
    private fun computeGroupNumber(userId: String): Int {
        return hashToDecimal(userId, 2)
    }

    private fun computeVariationNumber(userId: String, experimentKey: String): Int {
        // Both numbers split the same value: 123456 gives variation number 1234 here and deploy
        // number 56 below.
        return hashToDecimal(userId + experimentKey, 6) / 100
    }

    private fun computeDeployNumber(userId: String, experimentKey: String): Int {
        return hashToDecimal(userId + experimentKey, 6) % 100
    }

    private fun hashToDecimal(data: String, digit: Int): Int {
        return HashUtil.convertToDecimal(HashUtil.hash(data), digit)
    }

    fun createBucketNumber(userId: String, experimentKey: String): BucketNumber {
        return BucketNumber(
            groupNumber = computeGroupNumber(userId),
            variationNumber = computeVariationNumber(userId, experimentKey),
            deployNumber = computeDeployNumber(userId, experimentKey)
        )
    }
}
