// Stand-in for the obfuscated content loader whose options app.assets.AssetPackSync.fetchResponse takes.
package pj

class d_2 {
    class a
}
