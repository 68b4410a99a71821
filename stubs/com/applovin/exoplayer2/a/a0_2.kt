// Stand-in for an obfuscated SDK merged lambda; kind 2 hands each row read back by
// app.tasks.Resource.forEachRow to the event store, kind 0 puts a value in the campaign cache.
package com.applovin.exoplayer2.a

import android.database.Cursor
import app.tasks.Resource

class a0_2(private val target: Any?, private val kind: Int) : Resource.Transaction<Cursor, Any?>, sc.c_2<Any?> {
    override fun apply(input: Cursor): Any? {
        (target as Resource).rows.add(input.getString(0))
        return null
    }

    override fun accept(t: Any?) {
        (target as f8.CampaignCache).value = t
    }
}
