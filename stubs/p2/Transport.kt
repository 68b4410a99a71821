// Stand-in for the obfuscated Firebase transport: a_2 an event with its priority, d_2 the priority,
// f_2 a transport that schedules events and tells the callback when one is handed on.
package p2

enum class d_2 { DEFAULT, VERY_LOW, HIGHEST }

class a_2(@JvmField val payload: ByteArray, @JvmField val priority: d_2)

fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}

class f_2 {
    @JvmField val scheduled = ArrayList<a_2>()

    fun a(event: a_2, callback: ScheduleCallback) {
        scheduled.add(event)
        callback.onSchedule(null)
    }
}
