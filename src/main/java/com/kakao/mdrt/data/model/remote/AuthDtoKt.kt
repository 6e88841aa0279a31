/*
 * Copies the ticket validity flag unchanged into a new Auth model.
 */
@file:JvmName("AuthDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.Auth

fun AuthDto.toAuth() : Auth = Auth (
    this.isValidTicket
)
