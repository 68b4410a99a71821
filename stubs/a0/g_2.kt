// Stand-in for the obfuscated shared cache app.assets.ApiHelper holds.
package a0

class g_2 : java.util.concurrent.ConcurrentHashMap<Any, Any>()
