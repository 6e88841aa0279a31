/*
 * Exposes the State::selectedDeviceInfo property reference as a reusable, read-only internal
 * value.
 */
package com.brisavik.newbike.presentation.home

internal val SelectedDeviceInfoProperty
  get() = State::selectedDeviceInfo
