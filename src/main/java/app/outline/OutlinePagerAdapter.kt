/*
 * Supplies one page fragment per outline section for the outline ViewPager2, in the order of the
 * section list it receives. Contents falls back from the table of contents to the reading order
 * and then to images, so a publication without a table of contents still lists something.
 */
package app.outline

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.epub.landmarks
import org.readium.r2.shared.publication.epub.pageList
import org.readium.r2.shared.publication.opds.images

internal class OutlinePagerAdapter(
    fragment: Fragment,
    private val publication: Publication,
    private val sections: List<OutlineSection>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = sections.size

    override fun createFragment(position: Int): Fragment {
        return when (sections[position]) {
            OutlineSection.Contents -> {
                LinkListFragment.newInstance(
                    when {
                        // Example: a publication with no table of contents and an empty reading
                        // order but some images lists its image links; if all three are empty, an
                        // empty list is passed.
                        publication.tableOfContents.isNotEmpty() ->
                            publication.tableOfContents
                        publication.readingOrder.isNotEmpty() ->
                            publication.readingOrder
                        publication.images.isNotEmpty() ->
                            publication.images
                        else -> ArrayList()
                    }
                )
            }
            OutlineSection.Bookmarks -> BookmarksFragment()
            OutlineSection.Highlights -> HighlightsFragment()
            OutlineSection.PageList -> LinkListFragment.newInstance(publication.pageList)
            OutlineSection.Landmarks -> LinkListFragment.newInstance(publication.landmarks)
        }
    }
}
