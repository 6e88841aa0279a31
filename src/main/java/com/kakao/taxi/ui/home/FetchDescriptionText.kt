/*
 * Downloads a ride item's description text from its URL and collapses each doubled asterisk into a
 * single one; the result is returned from a suspend block.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.RideItem
import java.net.URL
import kotlinx.coroutines.CoroutineScope

internal class FetchDescriptionText(private val item: RideItem) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        // The whole body is read on the calling thread and decoded as UTF-8. A null descriptionUrl
        // makes the URL constructor throw MalformedURLException.
        return URL(item.displayAttribute?.descriptionUrl)
            .readBytes()
            .toString(Charsets.UTF_8)
            .replace("**", "*")
    }
}
