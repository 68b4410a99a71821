// Stand-in for Readium's OPDS extension on Publication (readium-shared 2.x): the images collection.
package org.readium.r2.shared.publication.opds

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication

val Publication.images: List<Link> get() = manifest.subcollections["images"].orEmpty()
