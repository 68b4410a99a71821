// Stand-in for the obfuscated SDK runnable that hands a successful task's result to its listener.
package com.appodeal.ads.utils

import tasks.ExecutorCompleteListener
import tasks.Task

class a0_2(private val owner: ExecutorCompleteListener, private val task: Task<*>) : Runnable {
    override fun run() {
        synchronized(owner.lock) {
            owner.listener?.onSuccess(task.getResult())
        }
    }
}
