/*
 * Binds the upsell screen: inflate builds the layout and hands its root to bind, which finds a
 * feature text, a price text and two buttons by id under a LinearLayout root. Lookups run in
 * argument order, so a missing view makes bind throw NullPointerException naming the first absent
 * id.
 */
package `in`.ralmerio.ereader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import `in`.ralmerio.ereader.R

/** View binding of res/layout/fragment_up_sell.xml (written in the generator's form). */
class FragmentUpSellBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val featureText2: TextView,
    @JvmField val priceText: TextView,
    @JvmField val restorePurchaseButton: Button,
    @JvmField val upsellActionButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentUpSellBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUpSellBinding {
            val root = inflater.inflate(R.layout.fragment_up_sell, parent, false)
            // parent?.addView means attachToParent true with a null parent attaches nothing but
            // still returns the binding.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentUpSellBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root is cast before any lookup, so a non-LinearLayout root fails with
            // ClassCastException first.
            return FragmentUpSellBinding(
                rootView as LinearLayout, find(R.id.feature_text2), find(R.id.price_text), find(R.id.restore_purchase_button), find(R.id.upsell_action_button)
            )
        }
    }
}
