/*
 * List rows: a taken photo by URI, or the add-photo tile.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take

import android.net.Uri

sealed class TakePhotoItem {
  class PhotoItem(val uri: Uri) : TakePhotoItem()

  object AddItem : TakePhotoItem()
}
