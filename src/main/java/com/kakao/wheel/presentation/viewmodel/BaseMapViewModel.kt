/*
 * View model that also acts as a lifecycle observer and adds no members.
 */
package com.kakao.wheel.presentation.viewmodel

import app.wheel.call.BaseViewModel
import androidx.lifecycle.LifecycleObserver

class BaseMapViewModel : BaseViewModel(), LifecycleObserver
