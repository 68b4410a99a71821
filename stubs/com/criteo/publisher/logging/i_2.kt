// Stand-in for an obfuscated Criteo SDK logging value.
package com.criteo.publisher.logging

class i_2
