/*
 * Holds the about screen's LinearLayout root and its two text views. inflate inflates detached and
 * adds the root afterwards when asked. bind then looks up about_text and app_version under the
 * root and throws NullPointerException naming the first missing id.
 */
package `in`.ralmerio.ereader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import `in`.ralmerio.ereader.R

/** View binding of res/layout/about_us_fragment.xml (written in the generator's form). */
class AboutUsFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val aboutText: TextView,
    @JvmField val appVersion: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AboutUsFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutUsFragmentBinding {
            val root = inflater.inflate(R.layout.about_us_fragment, parent, false)
            // With a null parent, attaching is skipped without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AboutUsFragmentBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root is cast before either lookup, so a root that is not a LinearLayout fails
            // first with ClassCastException.
            return AboutUsFragmentBinding(rootView as LinearLayout, find(R.id.about_text), find(R.id.app_version))
        }
    }
}
