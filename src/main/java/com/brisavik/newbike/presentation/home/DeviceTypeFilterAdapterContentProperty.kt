/*
 * Exposes the State::deviceTypeFilterAdapterContent property reference as a reusable, read-only
 * internal value.
 */
package com.brisavik.newbike.presentation.home

internal val DeviceTypeFilterAdapterContentProperty
  get() = State::deviceTypeFilterAdapterContent
