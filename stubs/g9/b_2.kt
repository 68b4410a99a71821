// Stand-in for an obfuscated Firebase In-App Messaging value.
package g9

class b_2
