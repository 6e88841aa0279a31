package com.kakao.splyt.presentation.call

/**
 * Constants of the call screen: the log tag its view model writes under.
 */
internal object CallConst {
    const val TAG = "SplytCall"
}
