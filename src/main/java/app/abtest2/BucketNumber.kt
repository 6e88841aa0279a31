package app.abtest2

/**
 * Bucket Number
 *
 * @param groupNumber checked against the bucket group set of the traffic allocation
 * @param variationNumber selects the variation from the variation order
 * @param deployNumber checked against the deployPercent
 */
data class BucketNumber(val groupNumber: Int, val variationNumber: Int, val deployNumber: Int)
