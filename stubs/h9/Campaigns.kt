// Stand-in for the obfuscated Firebase In-App Messaging messages: e_2 a campaigns response (x() its
// campaigns, each with x() = is a test campaign), b_2 an impression list (v() its impressions).
package h9

class e_2(private val campaigns: List<Campaign>) {
    fun x() = campaigns

    class Campaign(private val test: Boolean) {
        fun x() = test
    }

    companion object {
        @JvmStatic
        fun z() = e_2(emptyList())
    }
}

class b_2(private val impressions: List<String>) {
    fun v() = impressions

    companion object {
        @JvmStatic
        fun w() = b_2(emptyList())
    }
}
