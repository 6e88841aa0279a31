/*
 * Keeps one map info window per MapItem on a Kakao vector map, tracked in a concurrent map from
 * item to window. init has to run first to get the widget manager. Until it runs, or if reading
 * the manager fails, no windows are created. updateInfoWindows compares the tracked items with a
 * new list: it removes windows whose item changed or disappeared, then shows windows for the rest.
 * rollback sends the tracked items back through that same path.
 */
package app.map.camera

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import com.kakao.vectormap.mapwidget.MapWidgetManager
import com.kakao.vectormap.mapwidget.component.GuiImage
import com.kakao.vectormap.mapwidget.component.Horizontal
import com.kakao.vectormap.mapwidget.component.Vertical
import java.util.concurrent.ConcurrentHashMap
import app.map.model.MapItem
import app.map.style.InfoWindowStyler
import map.bitmap2.BitmapProvider

class InfoWindowController(
  private val infoWindowConfig: InfoWindowStyler,
  private val bitmapGenerator: BitmapProvider,
) : MapController {

  private var mapWidgetManager: MapWidgetManager? = null

  private val infoWindows = ConcurrentHashMap<MapItem, InfoWindow>()

  private fun showInfoWindow(infoWindowItem: MapItem) {
    // An item whose bitmap or window can't be made is not recorded, so the next update tries it
    // again.
    val infoWindow = createInfoWindow(infoWindowItem) ?: return
    infoWindow.show()
    infoWindows[infoWindowItem] = infoWindow
  }

  private fun createInfoWindow(infoWindowItem: MapItem): InfoWindow? {
    val options = buildInfoWindowOptions(infoWindowItem) ?: return null
    val infoWindow = mapWidgetManager?.infoWindowLayer?.addInfoWindow(options)
    return infoWindow
  }

  private fun buildInfoWindowOptions(infoWindowItem: MapItem): InfoWindowOptions? {
    val infoWindowBitmap = bitmapGenerator.getInfoWindowBitmap(infoWindowItem) ?: return null
    val position = infoWindowItem.mapPlaceInfo.wgs84
    val offset = infoWindowConfig.getInfoWindowOffset(infoWindowItem, infoWindowBitmap)
    val rank = infoWindowConfig.getInfoWindowRank(infoWindowItem)

    val body = GuiImage(infoWindowBitmap).apply {
      setAlign(Vertical.Center, Horizontal.Center)
      isClickable = infoWindowConfig.getIsClickable(infoWindowItem)
    }
    return InfoWindowOptions
      .from(LatLng.from(position.latitude, position.longitude))
      .setBody(body)
      .setBodyOffset(offset.x.toFloat(), offset.y.toFloat())
      .setZOrder(rank)
  }

  override fun clear() {
    infoWindows.values.forEach(InfoWindow::remove)
    infoWindows.clear()
  }

  /**
   * Finds the item by a linear scan, for example to resolve a clicked window, and returns null for
   * any window this controller did not create.
   */
  fun getInfoWindowItem(infoWindow: InfoWindow): MapItem? {
    return infoWindows.entries
      .firstOrNull { it.value == infoWindow }
      ?.key
  }

  override fun init(kakaoMap: KakaoMap) {
    mapWidgetManager = runCatching { kakaoMap.mapWidgetManager }.getOrNull()
  }

  override suspend fun rollback() {
    // The keys are copied before clearing because clearing empties the live key view. With the map
    // then empty, updateInfoWindows takes its early branch and shows each copied item again.
    infoWindows
      .keys()
      .toList()
      .let { items ->
        infoWindows.clear()
        updateInfoWindows(items)
      }
  }

  fun updateInfoWindows(newItems: List<MapItem>) {
    if (infoWindows.isEmpty()) {
      newItems.forEach(::showInfoWindow)
      return
    }

    with(infoWindows.iterator()) {
      // A window is kept only if its item equals the new item with the same id. For example,
      // tracked A (id 1) and B (id 2) against new [A', C] removes both: A' differs from A, and id
      // 2 is gone.
      val itemsMap = newItems.associateBy(MapItem::id)
      while (hasNext()) {
        next()
          .takeIf { (item, _) -> item != itemsMap[item.id] }
          ?.also { (_, window) -> window.remove() }
          ?.also { remove() }
      }
    }

    // After pruning, every remaining window matches a new item, so equal sizes mean there is
    // nothing left to add.
    if (infoWindows.size == newItems.size) {
      return
    }

    newItems
      .asSequence()
      .filter { infoWindows[it] == null }
      .forEach(::showInfoWindow)
  }
}
