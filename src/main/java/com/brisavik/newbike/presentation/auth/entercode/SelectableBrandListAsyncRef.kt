/*
 * Property reference to AuthEnterCodeState's selectableBrandListAsync, for selecting that field
 * alone.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal val selectableBrandListAsyncRef =
    AuthEnterCodeState::selectableBrandListAsync
