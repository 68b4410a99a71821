// Stand-in for the obfuscated SDK executor holder.
package e7

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object m0_2 {
    @JvmField val a: ExecutorService = Executors.newSingleThreadExecutor()
}
