// Stand-in for an obfuscated Firebase Messaging request: b is the task completed when it is done.
package com.google.firebase.messaging

import com.google.android.gms.tasks.TaskCompletionSource

class c_2 {
    class a_2 {
        @JvmField val b = TaskCompletionSource<Any?>()
    }
}
