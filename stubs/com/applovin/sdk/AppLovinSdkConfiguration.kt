// Stand-in for the AppLovin SDK configuration handed to the init listener.
package com.applovin.sdk

class AppLovinSdkConfiguration(val mediationProvider: String?) {
    override fun toString() = "AppLovinSdkConfiguration(mediationProvider=$mediationProvider)"
}
