// Stand-in for google-http-client's HTTP transport (obfuscated y5.e_2); the Drive stand-in needs none.
package y5

class e_2
