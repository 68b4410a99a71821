// Stand-in for Readium's EPUB extensions on Publication (readium-shared 2.x): page list and landmarks.
package org.readium.r2.shared.publication.epub

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication

val Publication.pageList: List<Link> get() = manifest.subcollections["pageList"].orEmpty()

val Publication.landmarks: List<Link> get() = manifest.subcollections["landmarks"].orEmpty()
