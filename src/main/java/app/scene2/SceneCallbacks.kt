/*
 * Groups, as function-typed properties rather than methods, the handlers through which a scene
 * reports user actions.
 */
package app.scene2

import com.kakao.logistics.domain.model.item.Item
import orderform.DeliveryType

interface SceneCallbacks {
  val onSceneSelected: (DeliveryType) -> Unit
  
  val onChangeSceneConfirm: (DeliveryType, Item?) -> Unit
  
  val onBackButtonClick: () -> Unit
  
  val onDeliveryItemSelected: (Item) -> Unit
  
  val onDeliveryItemBottomSheetDismiss: () -> Unit
}
