/*
 * Forwards each text change and its validity flag to the activity's onInputChanged.
 */
package com.kakao.t.now.here.presentation.main.write

class InputTextCallback(private val activity: NowHereWriteFeedActivity) : Function2<String, Boolean, Unit> {
    override fun invoke(inputText: String, isValid: Boolean) {
        activity.onInputChanged(inputText, isValid)
    }
}
