/*
 * Uses FirebaseAuth's shared default instance. signInAnonymously starts the sign-in and, once the
 * task ends, calls onSuccess or onFailure on the main thread.
 */
package contractauth

import android.content.Context
import android.util.Log
import com.google.firebase.auth.FirebaseAuth

/**
 * Anonymous Firebase sign-in for the device whose id is given; the caller reads the user's uid
 * from auth.currentUser once onSuccess runs.
 */
class ContractAuthService(context: Context) {

    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    fun signInAnonymously(id: String, onSuccess: () -> Any?, onFailure: (Exception) -> Any?) {
        auth.signInAnonymously()
            .addOnSuccessListener {
                // The id appears only in this log line.
                Log.d("ContractAuthService", "Sesión iniciada para $id")
                onSuccess()
            }
            .addOnFailureListener { onFailure(it) }
    }
}
