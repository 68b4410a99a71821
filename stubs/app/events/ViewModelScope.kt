// Stand-in for the Koin scope that app.scope.ServiceScopeProvider creates for a service.
package app.events

class ViewModelScope(@JvmField val id: String, @JvmField val qualifier: String, @JvmField val source: Any)
