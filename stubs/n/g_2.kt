// Stand-in for the obfuscated response type a cache-file provider is given.
package n

class g_2
