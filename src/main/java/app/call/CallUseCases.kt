/*
 * Holds a CallRepository given at construction and declares no other members.
 */
package app.call

import app.call.repository2.CallRepository

class CallUseCases(private val callRepository: CallRepository) {
}
