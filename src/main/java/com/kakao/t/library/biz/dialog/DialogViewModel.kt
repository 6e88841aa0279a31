package com.kakao.t.library.biz.dialog

import androidx.lifecycle.ViewModel

/**
 * View model the biz dialogs of an activity share; navi's main screen resolves it through
 * DialogViewModelFactory. It holds no state of its own.
 */
class DialogViewModel : ViewModel()
