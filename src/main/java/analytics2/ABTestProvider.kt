package analytics2

/**
 * Both lookups may block and throw InterruptedException. Null means no variation key was found, so
 * callers must handle it.
 */
interface ABTestProvider {
    /**
     * ABTest 정보를 미리 불러온다
     */
    fun preloadABTest()

    /**
     * experimentKey에 해당하는 variationKey를 반환한다
     *
     * - input: experimentKey: String
     *
     * - return: variationKey: String?
     */
    @Throws(InterruptedException::class)
    fun getVariationKey(experimentKey: String): String?

    /**
     * uuid와 experimentKey에 해당하는 variationKey를 반환한다
     *
     * - input: uuid: String, experimentKey: String
     *
     * - return: variationKey: String?
     */
    @Throws(InterruptedException::class)
    fun getVariationKey(uuid: String, experimentKey: String): String?
}
