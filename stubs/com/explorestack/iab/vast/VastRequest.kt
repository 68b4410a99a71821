// Stand-in for the IAB VAST request class that ships with the Appodeal SDK.
package com.explorestack.iab.vast

class VastRequest
