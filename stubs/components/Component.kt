// Stand-in for the Firebase component value app.core.CommonUtils provides.
package components

class Component
