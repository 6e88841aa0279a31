/*
 * A string callback that passes the URL unchanged to the fragment's openUrl.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class OpenUrlHandler(
    private val fragment: UseFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.openUrl(url)
    }
}
