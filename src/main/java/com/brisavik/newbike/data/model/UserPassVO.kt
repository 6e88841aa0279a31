/*
 * Groups a list of passes with a flag marking outdated passes.
 */
package com.brisavik.newbike.data.model

data class UserPassVO(
    val data: List<PassVO>,
    val has_outdated_pass: Boolean
)
