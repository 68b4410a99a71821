// Stand-in for the value type app.assets.CollectionBuilder puts into its map.
package values

class PropertyValue
