/*
 * Swaps the reader's container between the navigator and a search fragment as the search action
 * view expands and collapses. Expanding commits a back-stack entry that adds the search fragment
 * and hides the navigator. Collapsing pops that entry, which reverses both steps. The owner's
 * searchClosed flag, set on collapse, limits the transaction to an expand that follows a collapse.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderFragment
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.add
import `in`.ralmerio.ereader.R
import search.SearchFragment

class SearchMenuListener(
    private val owner: ReaderFragment
): MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        owner.searchClosed = true
        owner.childFragmentManager.popBackStack() // close current search fragment
        owner.searchView.clearFocus()
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Without this check, a repeated expand would stack another search entry.
        if (owner.searchClosed) {
            val transaction = owner.childFragmentManager.beginTransaction()
            val existingFragment = owner.childFragmentManager.findFragmentByTag("search")
            // Removing any leftover fragment tagged "search" leaves only one in the container.
            if (existingFragment != null) transaction.remove(existingFragment)
            transaction.add<SearchFragment>(R.id.fragment_reader_container, "search", Bundle())
            transaction.hide(owner.navigatorFragment)
            transaction.addToBackStack("search")
            transaction.commit()
        }
        owner.searchClosed = false
        return true
    }
}
