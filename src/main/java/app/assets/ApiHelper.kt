package app.assets

import android.content.Context
import android.util.Base64
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentSkipListMap
import org.json.JSONObject

class ApiHelper : z8.n_2 {

    override fun i(): Any {
        // The map keeps its keys sorted, so every key must be comparable with the others. Null
        // keys and values are rejected.
        return ConcurrentSkipListMap<Any, Any>()
    }

    companion object {
        @JvmField
        var tokenId: String? = ""
        @JvmField
        var code = 504
        @JvmField
        var sessionId = ""
        @JvmField
        var appContext: Context? = null
        @JvmField
        val sharedCache = a0.g_2()
        @JvmField
        val lambdaGroup = LambdaGroup(1)

        /** Builds the method's name followed by its parameter descriptors in parentheses and its return type descriptor. */
        @JvmStatic
        fun methodSignature(method: Method): String {
            // Parameter descriptors are joined with no separator, so a method taking two ints
            // gives its name, then both descriptors back to back in parentheses, then the return
            // descriptor.
            val parameters = method.parameterTypes.joinToString(separator = "", prefix = "(", postfix = ")") { te.d_2.b(it) }
            return method.name + parameters + te.d_2.b(method.returnType)
        }

        /**
         * Attaches the items that refine [item] (looked up by its id) as children, together with its own children,
         * grouped by property. Items whose id is already in [visitedIds] are skipped.
         */
        @JvmStatic
        fun resolveRefinements(
            item: zj.o_2,
            refinementsById: LinkedHashMap<String, List<zj.o_2>>,
            visitedIds: Set<String>
        ): zj.o_2 {
            val id = item.f
            // Only the children's path gets this item's id, so a refinement chain that leads back
            // to it stops there. An item with a null id adds nothing.
            val nextVisitedIds = if (id == null) visitedIds else visitedIds + id
            val refinements = item.f?.let { refinementsById[it] }
                ?.filter { child -> child.f.let { ref -> ref == null || ref !in visitedIds } }
                ?: emptyList()
            val children = refinements.map { resolveRefinements(it, refinementsById, nextVisitedIds) }
            // Resolved refinements come before the item's existing children within each group.
            val grouped = (children + item.g.values.flatten()).groupBy { it.a }
            return zj.o_2(item.a, item.b, item.c, item.d, item.e, item.f, grouped)
        }

        /** function for build token */
        @JvmStatic
        fun buildToken(): String {
            var token = ""
            try {
                val obj = JSONObject()
                obj.put("os", "Android")
                obj.put("version", "1.0.5")
                // A stored tokenId wins. Only a null or empty one triggers the lookup, and if the
                // lookup throws, token_id becomes "".
                if (!tokenId.isNullOrEmpty()) {
                    obj.put("token_id", tokenId)
                } else {
                    try {
                        obj.put(
                            "token_id",
                            com.pgl.sys.ces.a_2.meta(303, appContext, null)
                        )
                    } catch (th: Throwable) {
                        obj.put("token_id", "")
                    }
                }
                obj.put("code", code)
                // With NO_WRAP the token has no line breaks.
                token = Base64.encodeToString(obj.toString().toByteArray(), Base64.NO_WRAP)
            } catch (th2: Throwable) {
                // an empty token is returned on failure
            }
            return token
        }
    }
}
