/*
 * Fetches the user state as a UserStateVO in one suspending call.
 */
package repository2

import com.brisavik.newbike.data.model.UserStateVO

interface UserStateService {
    suspend fun getUserState(): UserStateVO
}
