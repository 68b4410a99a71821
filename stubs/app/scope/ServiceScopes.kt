// Stand-in for the Koin-android scope registry that app.scope.ServiceScopeProvider looks scopes up in.
package app.scope

import app.events.ViewModelScope
import java.util.WeakHashMap

/** A component that owns a scope. */
interface AndroidScopeComponent

/** The scopes of one owner, by id. */
class ScopeContainer {
    val registry = Registry()

    class Registry {
        val scopes = HashMap<String, ViewModelScope>()
    }

    fun createScope(id: String, qualifier: String, source: Any): ViewModelScope =
        ViewModelScope(id, qualifier, source).also { registry.scopes[id] = it }
}

object ScopeRegistry {
    private val containers = WeakHashMap<Any, ScopeContainer>()

    @Synchronized
    fun get(owner: Any): ScopeContainer = containers.getOrPut(owner) { ScopeContainer() }
}

object ScopeIds {
    fun scopeId(owner: Any) = owner.javaClass.name + "@" + System.identityHashCode(owner)

    fun qualifier(owner: Any): String = owner.javaClass.name
}
