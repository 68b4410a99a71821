// Stand-in for the Readium XML element CommonUtils.parseNavigationList walks: name, namespace,
// attributes, children and text.
package xml

class XmlElement(
    @JvmField val name: String,
    @JvmField val namespace: String,
    private val attributes: Map<String, String> = emptyMap(),
    private val children: List<XmlElement> = emptyList(),
    private val text: String = "",
) {
    fun children() = children

    fun childrenNamed(name: String, namespace: String) = children.filter { it.name == name && it.namespace == namespace }

    fun firstChildNamed(name: String, namespace: String) = childrenNamed(name, namespace).firstOrNull()

    fun attribute(name: String) = attributes[name]

    /** The element's own text followed by its children's. */
    fun text(): String = text + children.joinToString("") { it.text() }
}
