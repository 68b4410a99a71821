// Stand-in for the lenient message formatter app.core.CommonUtils.checkState uses: each %s takes the
// next argument, and arguments left over are appended in brackets.
package util

object ArrayUtils {
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val out = StringBuilder()
        var start = 0
        var used = 0
        while (used < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            out.append(template, start, at).append(args[used++])
            start = at + 2
        }
        out.append(template.substring(start))
        if (used < args.size) out.append(args.drop(used).joinToString(", ", " [", "]"))
        return out.toString()
    }
}
