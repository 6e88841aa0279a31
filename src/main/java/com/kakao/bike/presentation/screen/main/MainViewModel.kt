package com.kakao.bike.presentation.screen.main

import androidx.lifecycle.ViewModel

/**
 * View model of the older bike main screen, resolved through Koin by ActivityViewModelFactory.
 */
class MainViewModel : ViewModel()
