/*
 * Passes any url string unchanged to the fragment's openUrl.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class UrlHandler(
    private val fragment: UseFragment,
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.openUrl(url)
    }
}
