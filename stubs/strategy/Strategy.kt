// Stand-in for the Kotlin stdlib platform strategy types that errors.ThrowableSuppressor creates.
package strategy

interface Strategy

open class DefaultStrategy : Strategy
