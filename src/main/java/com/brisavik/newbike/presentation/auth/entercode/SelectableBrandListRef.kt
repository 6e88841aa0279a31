/*
 * Property reference to AuthEnterCodeState's selectableBrandList, for selecting that one field.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal val selectableBrandListRef =
    AuthEnterCodeState::selectableBrandList
