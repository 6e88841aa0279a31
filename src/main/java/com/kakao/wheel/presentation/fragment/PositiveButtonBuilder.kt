/*
 * Configures a dialog's positive button for one of two hosts. Built for a WheelCallFragment, it
 * shows a confirm label and a PositiveClickListener. Built for a PostDispatchFragment and call id,
 * it shows a destructive cancel label whose click cancels that call. Each public constructor sets
 * one host and leaves the other null.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope

/**
 * 콜 취소 다이얼로그 'YES' 버튼을 구성하는 함수 객체입니다.
 */
internal class PositiveButtonBuilder private constructor(
    private val fragment: PostDispatchFragment?,
    private val callId: String,
    private val callFragment: WheelCallFragment?,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    constructor(fragment: PostDispatchFragment, callId: String) : this(fragment, callId, null)

    /**
     * The empty call id is never read, because invoke returns on the WheelCallFragment path first.
     */
    constructor(fragment: WheelCallFragment) : this(null, "", fragment)

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        // The WheelCallFragment host is checked first and ends configuration.
        if (callFragment != null) {
            builder.text(StringIds.wheel_confirm)
            builder.onClick(
                PositiveClickListener(callFragment)
            )
            return
        }
        val fragment = fragment ?: return
        builder.text(StringIds.wheel_call_cancel_do_cancel)
        builder.destructive(destructive = true)
        builder.onClick(CancelCallAction(fragment, callId))
    }
}
