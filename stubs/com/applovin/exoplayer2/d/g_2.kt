// Stand-in for an obfuscated SDK (ExoPlayer DRM session) event dispatcher: a_2.f tells a listener of a
// session, c() marks the dispatcher released.
package com.applovin.exoplayer2.d

class g_2 {
    @JvmField val sessions = ArrayList<a_2>()

    class a_2 {
        @JvmField var released = false

        fun c() {
            released = true
        }

        companion object {
            @JvmStatic
            fun f(target: a_2, session: g_2) {
                session.sessions.add(target)
            }
        }
    }
}
