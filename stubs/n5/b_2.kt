// Stand-in for the obfuscated Play Core failure listener app.assets.AssetPackSync implements.
package n5

fun interface b_2 {
    fun onFailure(e: Exception)
}
