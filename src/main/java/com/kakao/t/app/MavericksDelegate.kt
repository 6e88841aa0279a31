/*
 * Initializes Mavericks at app creation with the Application and a DefaultViewModelDelegateFactory
 * as its view-model delegate factory.
 */
package com.kakao.t.app

import com.airbnb.mvrx.DefaultViewModelDelegateFactory
import com.airbnb.mvrx.Mavericks
import com.kakao.t.Application

class MavericksDelegate : AppCreateDelegate {

    override fun onCreate(application: Application) {
        Mavericks.initialize(application, viewModelDelegateFactory = DefaultViewModelDelegateFactory())
    }
}
