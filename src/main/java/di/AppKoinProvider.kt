package di

import app.koin2.KoinAware

/** The app's Koin container, for code outside a Koin component. */
object AppKoinProvider : KoinAware
