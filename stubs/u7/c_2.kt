// Stand-in for an obfuscated merged callable: kind 1 reads the campaign cache's memory value.
package u7

import java.util.concurrent.Callable

class c_2(private val cache: f8.CampaignCache, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = cache.value
}
