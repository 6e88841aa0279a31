package com.kakao.t.now.here.presentation.main.community.reply

import androidx.activity.result.PickVisualMediaRequest
import app.dialog.standardDialog

class AttachImageHandler(
    private val activity: NowHereCommunityReplyActivity
) : (Int) -> Unit {

    /**
     * Option 0 picks from the gallery and 1 opens the camera. Any other value does nothing.
     */
    override fun invoke(option: Int) {
        when (option) {
            0 -> {
                if (activity.imageCount() == 0) {
                    standardDialog(activity, PhotoLimitDialog).show()
                } else {
                    activity.pickImageLauncher.launch(PickVisualMediaRequest())
                }
            }
            1 -> {
                if (activity.imageCount() == 0) {
                    standardDialog(activity, SecondPhotoLimitDialog).show()
                } else {
                    activity.launchCamera()
                }
            }
        }
    }
}
