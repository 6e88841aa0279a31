package com.kakao.rentcar.vertical

import app.rental.launch.KoinStarter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface VerticalKoinComponent : KoinComponent {
    // Resolves dependencies from the Koin instance held by the app's starter
    override fun getKoin(): Koin {
        // Every caller resolves from this one instance instead of Koin's global context.
        return KoinStarter.instance.koin
    }
}
