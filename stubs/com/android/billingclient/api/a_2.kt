// Stand-in for the obfuscated Play Billing client result: whether billing is supported.
package com.android.billingclient.api

class a_2(@JvmField val supported: Boolean)
