/*
 * Dispatches a choice from the photo attachment menu by its index: 0 leads toward the media picker
 * and 1 toward removing the attachment. Each branch first checks the activity's image count, which
 * can show a limit dialog instead.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import androidx.activity.result.PickVisualMediaRequest
import app.dialog.standardDialog

internal class PhotoAttachClickHandler(
    private val activity: NowHereCommunityDetailActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Indexes other than 0 and 1 do nothing.
        when (index) {
            0 -> {
                if (activity.imageCount() == 0) {
                    standardDialog(activity, MaxImageCountDialog).show()
                } else {
                    activity.pickMediaLauncher.launch(PickVisualMediaRequest())
                }
            }

            1 -> {
                if (activity.imageCount() == 0) {
                    standardDialog(activity, MaxImageCountDialogCopy).show()
                } else {
                    activity.removePhotoAttachment()
                }
            }
        }
    }
}
