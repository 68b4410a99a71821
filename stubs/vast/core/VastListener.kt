// Stand-in for the IAB VAST listener base interface.
package vast.core

interface VastListener
