// Stand-in for the kotlin-reflect type lists returned by app.types.TypeSystemContext.
package typelists

interface TypeList
interface TypeRefList
