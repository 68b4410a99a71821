/*
 * Supplies the dependency scope for an Android service as a function. It returns the scope already
 * stored under the service's id, or has the service's container create one. It fails with
 * IllegalStateException when the service does not implement AndroidScopeComponent.
 */
package app.scope

import android.app.Service
import app.events.ViewModelScope

class ServiceScopeProvider(private val service: Service) : () -> ViewModelScope {
    override fun invoke(): ViewModelScope {
        check(service is AndroidScopeComponent) { "Service should implement AndroidScopeComponent" }
        val container = ScopeRegistry.get(service)
        val scopeId = ScopeIds.scopeId(service)
        // Reuse an existing scope for this service, otherwise create one
        return container.registry.scopes[scopeId] ?: container.createScope(
            ScopeIds.scopeId(service),
            ScopeIds.qualifier(service),
            service
        )
    }
}
