/*
 * Handles a tap on a preset message by filling the input with its text, moving the cursor to the
 * end, logging the choice and closing the preset popup.
 */
package com.kakao.wheel.presentation.fragment

/**
 * 선택한 프리셋 문구를 입력창에 넣고 프리셋 팝업을 닫습니다.
 */
internal class PresetTextSelector(
    private val fragment: PostDispatchFragment,
) : (String, Int) -> Unit {

    override fun invoke(item: String, position: Int) {
        fragment.binding.input.setText(item)
        // Selection is posted to run on the view's queue after setText.
        fragment.binding.input.post {
            moveCursorToEnd(item)
        }
        // Logged position is 1-based, e.g. item 0 is logged as 1.
        fragment.postDispatchTracker.addPresetChatClickEvent(position + 1)
        fragment.messagePresetPopup?.dismiss()
    }

    private fun moveCursorToEnd(item: String) {
        val binding = fragment.binding
        binding.input.setSelection(item.length)
    }
}
