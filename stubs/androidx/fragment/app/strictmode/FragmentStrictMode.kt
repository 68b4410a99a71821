// Stand-in for Fragment StrictMode (not in the fragment version in use): a policy with a listener,
// and the two callbacks a violation is handed to.
package androidx.fragment.app.strictmode

import android.util.Log

open class Violation(message: String?) : RuntimeException(message)

object FragmentStrictMode {
    fun interface OnViolationListener {
        fun onViolation(violation: Violation)
    }

    class Policy(@JvmField val listener: OnViolationListener?)

    /** Hands [violation] to the policy's listener. */
    @JvmStatic
    fun a(policy: Policy, violation: Violation) {
        policy.listener?.onViolation(violation)
    }

    /** Logs [violation] of fragment [name] and rethrows it. */
    @JvmStatic
    fun b(name: String, violation: Violation) {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $name", violation)
        throw violation
    }
}
