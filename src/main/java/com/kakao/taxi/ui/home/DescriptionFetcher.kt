package com.kakao.taxi.ui.home

import com.kakao.taxi.model.RideItem
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/** Downloads the item's description text from its description URL. */
internal class DescriptionFetcher(
  private val item: RideItem,
) : suspend (CoroutineScope) -> String {
  override suspend fun invoke(scope: CoroutineScope): String =
    URL(item.displayAttribute?.descriptionUrl).readText().replace("**", "*")
}
