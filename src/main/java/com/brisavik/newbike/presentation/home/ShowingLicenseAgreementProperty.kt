/*
 * Exposes the State::showingLicenseAgreement property reference as a reusable, read-only internal
 * value.
 */
package com.brisavik.newbike.presentation.home

internal val ShowingLicenseAgreementProperty
  get() = State::showingLicenseAgreement
