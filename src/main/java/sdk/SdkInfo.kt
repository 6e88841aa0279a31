package sdk

/**
 * Facts about an SDK build, looked up by key (for instance "version").
 */
interface SdkInfo {
    fun getInfo(key: String): String?
}
