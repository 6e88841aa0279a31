/*
 * A suspending action that simply returns the User it was built with.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.User

internal class FindBlockedUserAction(
    private val user: User,
) : suspend () -> User by {
    user
}
