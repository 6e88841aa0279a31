/*
 * A SceneCallbacks singleton where every handler is a lambda that ignores its arguments and does
 * nothing, for use when a caller wants no handling.
 */
package app.scene2

import com.kakao.logistics.domain.model.item.Item
import orderform.DeliveryType

object DefaultSceneCallbacks : SceneCallbacks {
  override val onSceneSelected: (DeliveryType) -> Unit = {}
  
  override val onChangeSceneConfirm: (DeliveryType, Item?) -> Unit = { _, _ -> }
  
  override val onBackButtonClick: () -> Unit = {}
  
  override val onDeliveryItemSelected: (Item) -> Unit = {}
  
  override val onDeliveryItemBottomSheetDismiss: () -> Unit = {}
}
