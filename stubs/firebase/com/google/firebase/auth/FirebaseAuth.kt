// Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served here): only the
// members that the app calls. Anonymous sign-in makes a local user with a random uid and keeps it
// for the process, as Firebase keeps its anonymous user; no server is asked.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser(val uid: String)

class AuthResult(val user: FirebaseUser?)

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString())
        currentUser = user
        // Tasks.forResult gives a task that has already completed, so listeners run at once,
        // whereas Firebase returns a task that completes later.
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
