package com.kakao.taxi.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the taxi presentation screens, resolved through Koin by PresentationViewModelLazy.
 * Its callers read no member of it yet.
 */
class PresentationViewModel : ViewModel()
