// Stand-in for the token refresh failure that app.assets.ToStringHelper reacts to.
package errors

class TokenException(message: String?) : Exception(message)
