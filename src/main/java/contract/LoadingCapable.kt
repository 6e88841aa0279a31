package contract

/**
 * A screen that can show and hide a loading indicator.
 */
interface LoadingCapable {
    fun showLoading()
    fun hideLoading()
}
