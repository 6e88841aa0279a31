/*
 * Pops the back stack to the bike home fragment on click. The false argument keeps that
 * destination itself on the stack.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import navigation.findNavController
import ids.NavigationIds

internal class PopBackClick(private val fragment: HomeFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        findNavController(fragment).popBackStack(NavigationIds.bike_home_fragment, false)
    }
}
