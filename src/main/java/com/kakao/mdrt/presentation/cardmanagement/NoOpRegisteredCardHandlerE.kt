/*
 * Card handler lambda whose body is empty, so calls have no effect.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

private val NoOpRegisteredCardHandler: (RegisteredCard) -> Unit = {}
