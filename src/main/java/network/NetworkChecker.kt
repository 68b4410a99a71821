package network

import android.content.Context

/** Holds the context whose connectivity service tells whether a network is up. */
class NetworkChecker(val context: Context)
