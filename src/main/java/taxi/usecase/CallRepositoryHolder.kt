/*
 * Keeps a CallRepository in a private field and exposes no members.
 */
package taxi.usecase

import app.call.repository2.CallRepository

class CallRepositoryHolder(private val callRepository: CallRepository)
