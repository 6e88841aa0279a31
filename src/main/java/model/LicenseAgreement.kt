package model

import com.airbnb.mvrx.Async

/**
 * The bike home's licence-agreement check: its request state and where it was started from (the
 * "from" tag the register dialog passes).
 */
data class LicenseAgreement(
    val agreementAsync: Async<Boolean>,
    val from: String,
)
