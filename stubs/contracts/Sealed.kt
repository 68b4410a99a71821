// Stand-in for the marker interface app.core.CommonUtils carries.
package contracts

interface Sealed
