package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model behind the business (biz) dialogs of the designated-driver screens.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class BizDialogHelper : ViewModel()
