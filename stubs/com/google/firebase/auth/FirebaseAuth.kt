/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by the
 * registry): the anonymous sign-in succeeds at once, on this machine.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AuthResult

class FirebaseAuth private constructor() {
    fun signInAnonymously(): Task<AuthResult> = Tasks.forResult(AuthResult())

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
