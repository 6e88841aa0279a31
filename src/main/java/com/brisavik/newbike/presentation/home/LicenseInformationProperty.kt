/*
 * Selects the license information from State as a property reference.
 */
package com.brisavik.newbike.presentation.home

internal val LicenseInformationProperty = State::licenseInformation
