// Stand-in for the obfuscated Material end-icon delegate: e its edit text, d its end icon view.
package c5

import android.view.View
import android.widget.EditText

class o_2(@JvmField val d: View, @JvmField val e: EditText?)
