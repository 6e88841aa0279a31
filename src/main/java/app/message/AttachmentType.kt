/*
 * Defines the two attachment choices and maps each one to a drawable and a localized label for the
 * AttachmentAdapter rows.
 */
package app.message

import android.content.Context
import com.kakao.taxi.R

enum class AttachmentType {
    CAMERA, GALLERY
}

fun AttachmentType.getImageRes(): Int {
    // The when has no else branch, so a new constant does not compile until both mappings handle
    // it.
    return when (this) {
        AttachmentType.CAMERA -> R.drawable.lanririo_ic_24_camera
        AttachmentType.GALLERY -> R.drawable.lanririo_ic_24_folder
    }
}

fun AttachmentType.getText(context: Context): String {
    return when (this) {
        AttachmentType.CAMERA -> context.getString(R.string.lanririo_dialog_attachment_select_take_photo)
        AttachmentType.GALLERY -> context.getString(R.string.lanririo_dialog_attachment_select)
    }
}
