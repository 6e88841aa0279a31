/*
 * Wraps a () -> Unit and forwards invoke to it through Kotlin interface delegation.
 */
package com.brisavik.newbike.presentation.home

internal class RunUnitAction(
    private val action: () -> Unit,
) : () -> Unit by action
