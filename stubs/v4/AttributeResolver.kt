// Stand-in for the Material Components attribute resolver used by material.overlay.
package v4

import android.content.Context
import android.util.TypedValue

object AttributeResolver {
    @JvmStatic
    fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            value.data != 0
        } else {
            defaultValue
        }
    }
}
