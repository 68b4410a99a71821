/*
 * An exception carrying a Message that is resolved against an Android Context into text for the
 * user. Each secondary constructor wraps its input as one Message kind: a string or plurals
 * resource with format args, another UserMessageException to delegate to, or plain text.
 * getUserMessage hands the exception's cause to the message. A resource message can then append
 * the user message of the UserMessageException that ThrowableUtils.findCause returns for that
 * cause.
 */
package app.reader.settings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.text.DateFormat
import java.util.Date
import jj.ThrowableUtils
import zg.Clock

open class UserMessageException : Exception {

    constructor(
        content: Message,
        cause: Throwable?
    ) : super(cause) {
        this.content = content
    }

    /**
     * args are copied, so later changes to the caller's array do not alter the message.
     */
    constructor(
        @StringRes resId: Int,
        args: Array<Any>,
        cause: Throwable? = null // if we have a cause, it is passed to the message
    ) : this(Message.ResourceMessage(resId, null, args.copyOf()), cause)

    constructor(
        @PluralsRes resId: Int,
        quantity: Int?,
        args: Array<Any>,
        cause: Throwable? = null // if we have a cause, it is passed to the message
    ) : this(Message.ResourceMessage(resId, quantity, args.copyOf()), cause)

    /**
     * The wrapped exception supplies the whole text and also becomes the cause; ExceptionMessage
     * ignores the cause argument it receives.
     */
    constructor(
        cause: UserMessageException
    ) : this(Message.ExceptionMessage(cause), cause)

    constructor(
        message: String,
        cause: Throwable? = null // if we have a cause, it is passed to the message
    ) : this(Message.TextMessage(message), cause)

    val content: Message

    /**
     * With includeCause false, only this exception's own text is returned.
     */
    open fun getUserMessage(context: Context, includeCause: Boolean = true): String {
        return content.resolveMessage(context, cause, includeCause)
    }

    /**
     * Each subclass turns itself into display text; only ResourceMessage uses the cause.
     */
    abstract class Message {
        abstract fun resolveMessage(context: Context, cause: Throwable?, includeCause: Boolean): String

        class ExceptionMessage(val exception: UserMessageException) : Message() {
            override fun resolveMessage(context: Context, cause: Throwable?, includeCause: Boolean): String {
                return exception.getUserMessage(context, includeCause)
            }
        }

        class ResourceMessage(
            val resId: Int,
            val quantity: Int?,
            val args: Array<out Any>
        ) : Message() {
            override fun resolveMessage(context: Context, cause: Throwable?, includeCause: Boolean): String {
                // Date and Clock values are shown as dates in the default locale, with a Clock's
                // millis first turned into a Date. Other args reach the format string unchanged.
                val formattedArgs = args.map {
                    when (it) {
                        is Date -> DateFormat.getDateInstance().format(it)
                        is Clock -> DateFormat.getDateInstance().format(Date(it.millis))
                        else -> it
                    }
                }

                // A non-null quantity selects the plural form, so quantities 1 and 5 can pick
                // different strings from the same resId.
                val message = if (quantity != null) {
                    context.resources.getQuantityString(resId, quantity, *formattedArgs.toTypedArray())
                } else {
                    context.getString(resId, *formattedArgs.toTypedArray())
                }

                // if we have a cause, its user message is appended to the message
                val causeException = cause?.let { ThrowableUtils.findCause(it, UserMessageException::class.java) }
                // Appending recurses: the cause's own message may append its cause in turn, giving
                // text like "a: b: c".
                return if (causeException != null && includeCause) {
                    "$message: " + causeException.getUserMessage(context, includeCause)
                } else {
                    message
                }
            }
        }

        class TextMessage(val text: String) : Message() {
            override fun resolveMessage(context: Context, cause: Throwable?, includeCause: Boolean): String {
                return text
            }
        }
    }
}
