// Stand-in for the obfuscated request type a cache-file provider is asked about.
package k

class f_2
