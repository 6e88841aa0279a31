/*
 * Joins country_code and phone with one space, e.g. 1 and 5550100 give "1 5550100".
 */
package app.home.info

import user.model.User

internal object PhoneNumberFormatter : (User) -> String {
    override fun invoke(user: User): String =
        "${user.country_code} ${user.phone}"
}
