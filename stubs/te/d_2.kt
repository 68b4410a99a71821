// Stand-in for the obfuscated kotlin-reflect helper that gives a class's JVM descriptor.
package te

object d_2 {
    @JvmStatic
    fun b(type: Class<*>): String = when {
        type.isPrimitive -> when (type) {
            Int::class.javaPrimitiveType -> "I"
            Long::class.javaPrimitiveType -> "J"
            Boolean::class.javaPrimitiveType -> "Z"
            Byte::class.javaPrimitiveType -> "B"
            Short::class.javaPrimitiveType -> "S"
            Char::class.javaPrimitiveType -> "C"
            Float::class.javaPrimitiveType -> "F"
            Double::class.javaPrimitiveType -> "D"
            else -> "V"
        }
        type.isArray -> type.name.replace('.', '/')
        else -> "L" + type.name.replace('.', '/') + ";"
    }
}
