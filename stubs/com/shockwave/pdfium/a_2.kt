// Stand-in for the obfuscated pdfium bookmark: b title, c page index, children nested bookmarks.
package com.shockwave.pdfium

class a_2 {
    class a_3(@JvmField val b: String?, @JvmField val c: Long) {
        @JvmField val children = ArrayList<a_3>()
    }
}
