/*
 * Property reference to AuthEnterCodeState's preparingTripAsync, for selecting that one field.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal val preparingTripAsyncRef =
    AuthEnterCodeState::preparingTripAsync
