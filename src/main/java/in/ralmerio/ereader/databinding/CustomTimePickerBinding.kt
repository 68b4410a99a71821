/*
 * Holds the time picker's LinearLayout root, its cancel and confirm buttons, and its hour and
 * minute text fields. inflate inflates detached and attaches afterwards when asked, and bind then
 * looks each child up by id under the root.
 */
package `in`.ralmerio.ereader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import `in`.ralmerio.ereader.R

/** View binding of res/layout/custom_time_picker.xml (written in the generator's form). */
class CustomTimePickerBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val cancelBtn: Button,
    @JvmField val confirmBtn: Button,
    @JvmField val textHour: EditText,
    @JvmField val textMin: EditText,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CustomTimePickerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomTimePickerBinding {
            val root = inflater.inflate(R.layout.custom_time_picker, parent, false)
            // A null parent skips attaching without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CustomTimePickerBinding {
            // T is taken from the constructor parameter each call fills; a missing id throws at
            // once, naming the resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right: the root cast, then cancel, confirm, hour and minute,
            // so the first failure stops the rest.
            return CustomTimePickerBinding(
                rootView as LinearLayout, find(R.id.cancel_btn), find(R.id.confirm_btn), find(R.id.text_hour), find(R.id.text_min)
            )
        }
    }
}
