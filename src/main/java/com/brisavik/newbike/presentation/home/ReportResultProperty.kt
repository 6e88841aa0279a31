/*
 * Exposes the State::reportResult property reference as a reusable, read-only internal value.
 */
package com.brisavik.newbike.presentation.home

internal val ReportResultProperty
  get() = State::reportResult
