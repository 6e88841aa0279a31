/*
 * Models whether a detail dialog is hidden, or shows a parcel or conv item.
 */
package orderform

import com.kakao.logistics.domain.model.item.Item

sealed class DetailDialogState {
    data object Hide : DetailDialogState()
    data class ParcelItemDetailDialog(val selectedItem: Item) : DetailDialogState()
    data class ConvDetailDialog(val selectedItem: Item) : DetailDialogState()
}
