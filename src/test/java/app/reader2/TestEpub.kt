package app.reader2

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A two-chapter EPUB 3 for the reader tests. */
object TestEpub {
    fun write(file: File, identifier: String) {
        fun xhtml(title: String, body: String) =
            """<?xml version="1.0" encoding="UTF-8"?><html xmlns="http://www.w3.org/1999/xhtml"><head><title>$title</title></head><body>$body</body></html>"""
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
            }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            put("OEBPS/content.opf", """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">$identifier</dc:identifier><dc:title>Moby Dick</dc:title><dc:creator>Herman Melville</dc:creator></metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="ch1" href="ch1.xhtml" media-type="application/xhtml+xml"/><item id="ch2" href="ch2.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="ch1"/><itemref idref="ch2"/></spine></package>""")
            put("OEBPS/nav.xhtml", xhtml("Contents", """<nav xmlns:epub="http://www.idpf.org/2007/ops" epub:type="toc"><ol><li><a href="ch1.xhtml">Loomings</a></li><li><a href="ch2.xhtml">The Carpet-Bag</a></li></ol></nav>"""))
            put("OEBPS/ch1.xhtml", xhtml("Loomings", "<p>Call me Ishmael. A whale, and then another Whale.</p>"))
            put("OEBPS/ch2.xhtml", xhtml("The Carpet-Bag", "<p>I stuffed a shirt or two into my old carpet-bag and thought of the whale.</p>"))
        }
    }
}
