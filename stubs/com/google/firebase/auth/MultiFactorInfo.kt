// Stand-in for the Firebase Auth public multi-factor types (public SDK types: merge with the sdk
// branch's Firebase Auth stand-ins), plus the obfuscated TOTP factor zzau.
package com.google.firebase.auth

abstract class MultiFactorInfo(
    @JvmField val uid: String,
    @JvmField val displayName: String?,
    @JvmField val enrollmentTimestamp: Long,
)

class PhoneMultiFactorInfo(enrollmentTimestamp: Long, uid: String, displayName: String?, @JvmField val phoneNumber: String) :
    MultiFactorInfo(uid, displayName, enrollmentTimestamp)

class zzau(uid: String, displayName: String?, enrollmentTimestamp: Long, @JvmField val totpInfo: Any) :
    MultiFactorInfo(uid, displayName, enrollmentTimestamp)
