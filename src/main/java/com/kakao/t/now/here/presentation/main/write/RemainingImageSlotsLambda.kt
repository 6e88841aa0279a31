package com.kakao.t.now.here.presentation.main.write

// Up to five images can be selected; returns how many more may still be added.
internal object RemainingImageSlotsLambda : (NowHereWriteFeedState) -> Int {
    /**
     * Goes negative past five; with 6 images selected this gives -1.
     */
    override fun invoke(state: NowHereWriteFeedState): Int = 5 - state.selectedImagePathList.size
}
