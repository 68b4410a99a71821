// Stand-in for the obfuscated Firebase Auth enrolled-factor record: zza enrollment time, zzc TOTP
// info, zzd display name, zze uid, zzf phone number.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzadk {
    private final long enrolledAt;
    private final Object totpInfo;
    private final String displayName;
    private final String uid;
    private final String phoneNumber;

    public zzadk(long enrolledAt, Object totpInfo, String displayName, String uid, String phoneNumber) {
        this.enrolledAt = enrolledAt;
        this.totpInfo = totpInfo;
        this.displayName = displayName;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public long zza() { return enrolledAt; }
    public Object zzc() { return totpInfo; }
    public String zzd() { return displayName; }
    public String zze() { return uid; }
    public String zzf() { return phoneNumber; }
}
