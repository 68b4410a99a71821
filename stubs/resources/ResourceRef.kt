// Stand-in for the kotlin-reflect resource reference returned by app.types.TypeSystemContext.
package resources

interface ResourceRef
