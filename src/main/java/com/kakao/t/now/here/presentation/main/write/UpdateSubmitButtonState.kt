/*
 * Function object that passes the current text, and whether any image is selected, to the
 * activity's submit button update.
 */
package com.kakao.t.now.here.presentation.main.write

private class UpdateSubmitButtonState(private val activity: NowHereWriteFeedActivity) :
    (NowHereWriteFeedState) -> Unit {
    override fun invoke(state: NowHereWriteFeedState) {
        activity.updateSubmitButtonState(state.inputText, state.selectedImagePathList.isNotEmpty())
    }
}
