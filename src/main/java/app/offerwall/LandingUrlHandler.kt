package app.offerwall

import co.vellezo.offerwall.data.VellezoError

/**
 * onError takes a thrown exception and onFailure an VellezoError result; both may be null.
 */
abstract class LandingUrlHandler {
    abstract fun onError(exception: Throwable?)

    abstract fun onFailure(error: VellezoError?)

    abstract fun onSuccess(landingUrl: String): Boolean
}
