// Stand-in for the obfuscated instant type zg.Clock: a point in time, [millis] since the epoch.
package zg

class Clock(val millis: Long)
