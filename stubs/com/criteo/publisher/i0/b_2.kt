// Stand-in for an obfuscated Criteo SDK value.
package com.criteo.publisher.i0

class b_2
