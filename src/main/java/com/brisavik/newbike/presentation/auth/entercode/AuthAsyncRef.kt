/*
 * Property reference to AuthEnterCodeState's authAsync, for selecting just that state field.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal val authAsyncRef =
    AuthEnterCodeState::authAsync
