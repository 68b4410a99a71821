// Stand-in for the kotlin-reflect type-checker state built by app.typecheck.FileProvider.
package dg

class z0_2(
    @JvmField val isErrorTypeEqualsToAnything: Boolean,
    @JvmField val isStubTypeEqualsToAnything: Boolean,
    @JvmField val typeSystemContext: eg.a_2,
    @JvmField val kotlinTypePreparator: eg.d_2,
    @JvmField val kotlinTypeRefiner: eg.e_2,
)
