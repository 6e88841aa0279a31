package com.kakao.t.now.here.presentation.main.community.reply

import androidx.activity.result.PickVisualMediaRequest
import app.dialog.standardDialog

class AttachImageHandler(
    private val activity: NowHereCommunityReplyActivity
) : (Int) -> Unit {

    /**
     * Option 1 picks from the gallery and 0 opens the camera, as the input's photo menu lists them. Any other value
     * does nothing.
     */
    override fun invoke(option: Int) {
        when (option) {
            1 -> {
                if (activity.imageCount() == 0) {
                    standardDialog(activity, PhotoLimitDialog).show()
                } else {
                    activity.pickImageLauncher.launch(PickVisualMediaRequest())
                }
            }
            0 -> {
                if (activity.imageCount() == 0) {
                    standardDialog(activity, SecondPhotoLimitDialog).show()
                } else {
                    activity.launchCamera()
                }
            }
        }
    }
}
