/*
 * Exposes the State::deviceTypeFilter property reference as a reusable, read-only internal value.
 */
package com.brisavik.newbike.presentation.home

internal val DeviceTypeFilterProperty
  get() = State::deviceTypeFilter
