/*
 * Groups a p.a_2 implementation whose two overrides do nothing, a companion holding a mutable
 * flags value with a synchronized setter, and a factory that builds dg.z0_2 from two booleans and
 * three defaulted collaborators.
 */
package app.typecheck

import `in`.ralmerio.ereader.R
import java.io.File

class FileProvider : p.a_2 {

  override fun a(request: k.f_2): File? = null

  override fun b(request: k.f_2, response: n.g_2) {}

  companion object {
    @JvmField
    var flags: kotlin.Int = 0xFF

    // Styleable attributes for the maximum height and width percentages.
    @JvmField
    val maxSizePctAttrs: IntArray = intArrayOf(R.attr.maxHeightPct, R.attr.maxWidthPct)

    @JvmStatic
    @Synchronized
    fun setFlags(flags: kotlin.Int) {
      this.flags = flags
    }

    @JvmStatic
    fun createTypeCheckerState(
      isErrorTypeEqualsToAnything: kotlin.Boolean,
      isStubTypeEqualsToAnything: kotlin.Boolean = true,
      typeSystemContext: eg.a_2 = eg.o_2.a,
      kotlinTypePreparator: eg.d_2 = eg.d_2.a_2.a,
      kotlinTypeRefiner: eg.e_2 = eg.e_2.a_2.a,
    ): dg.z0_2 {
      // Arguments are passed by position in declaration order, so reordering the parameters here
      // changes which value dg.z0_2 receives.
      return dg.z0_2(
        isErrorTypeEqualsToAnything,
        isStubTypeEqualsToAnything,
        typeSystemContext,
        kotlinTypePreparator,
        kotlinTypeRefiner
      )
    }
  }
}
