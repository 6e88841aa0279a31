/*
 * Handles a click in the photo menu, where position 0 picks images and position 1 picks a video.
 * Both first check the activity's remaining image slots. With no slot left, a non-cancelable limit
 * dialog is shown instead of a picker. Every click is tracked with the screen name, including
 * positions other than 0 and 1.
 */
package com.kakao.t.now.here.presentation.main.write

import androidx.activity.result.PickVisualMediaRequest
import app.dialog.standardDialog
import app.resources8.StringIds

class PhotoClickHandler(private val activity: NowHereWriteFeedActivity) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        when (position) {
            0 -> {
                val remainingImageSlots = activity.remainingImageSlots()
                when {
                    remainingImageSlots == 0 -> {
                        activity.standardDialog {
                            cancelable(false)
                            title("첨부 개수 초과")
                            message("이미지는 최대 5장까지 첨부할 수 있어요.")
                            positiveButton { text(StringIds.base_confirm) }
                        }.show()
                    }
                    // More than one free slot: the multi picker is limited to the free slots
                    remainingImageSlots != 1 -> {
                        // The limit is set before launch, so 3 free slots allow picking at most 3
                        // images.
                        activity.imagePicker.setMaxItems(remainingImageSlots)
                        activity.multiImagePicker.launch(PickVisualMediaRequest())
                    }
                    else -> {
                        // Exactly one free slot uses the single picker, because the branch above
                        // only runs for two or more slots.
                        activity.singleImagePicker.launch(PickVisualMediaRequest())
                    }
                }
            }
            1 -> {
                if (activity.remainingImageSlots() == 0) {
                    activity.standardDialog {
                        cancelable(false)
                        title("첨부 개수 초과")
                        message("이미지는 최대 5장까지 첨부할 수 있어요.")
                        positiveButton { text(StringIds.base_confirm) }
                    }.show()
                } else {
                    // Video uses the same slot count, so a full image list also blocks adding a
                    // video.
                    activity.pickVideo()
                }
            }
        }
        activity.trackEvent("${activity.screenName}_사진_클릭")
    }
}
