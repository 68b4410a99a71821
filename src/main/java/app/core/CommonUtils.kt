/*
 * Stateless helpers gathered in one object with no fields. They turn XHTML navigation lists and
 * bookmark trees into links and outline items, map auth enrollment records to MultiFactorInfo,
 * derive split names from APK files, hex-encode bytes, collapse repeated stack-frame cycles and
 * run argument checks. The two tree converters call themselves on nested children.
 * toMultiFactorInfoList hands each entry to toMultiFactorInfo. The interface overrides at the end
 * serve traversal, factory and provider callers.
 */
package app.core

import android.text.TextUtils
import app.core2.UrlResolver
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.zzau
import com.shockwave.pdfium.a_2
import components.Component
import contracts.Sealed
import errors.CheckFailure
import graph.Traversal
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.readium.r2.shared.publication.Link
import outline.Outline
import providers.Provider
import stacktrace.StackTraceCollapser
import tasks.TaskHolder
import util.ArrayUtils
import xml.XmlElement

object CommonUtils : InstanceFactory, Provider, StackTraceCollapser, Traversal.Tagged, Sealed {

  /**
   * A toIndex equal to size passes. For example, size 5 accepts 5 and rejects 6.
   */
  @JvmStatic
  fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
      throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
  }

  /** Builds links from the `li` entries of an XHTML navigation list, descending into nested `ol` lists. */
  @JvmStatic
  fun parseNavigationList(list: XmlElement, baseHref: String): ArrayList<Link> {
    val items = list.childrenNamed("li", "http://www.w3.org/1999/xhtml")
    val links = ArrayList<Link>()
    for (item in items) {
      val first = item.children().firstOrNull()
      var link: Link? = null
      if (first != null) {
        val name = first.name
        // The title is the first child's text with whitespace runs collapsed to one space. It is
        // empty when that child is itself a nested list.
        val title = if (name == "ol") "" else Regex("\\s+").replace(first.text(), " ").trim()
        val hrefAttribute = first.attribute("href")
        // Only an `a` element with a non-blank href is resolved against baseHref. Anything else
        // gets the placeholder "#".
        val href = if (name == "a" && !hrefAttribute.isNullOrBlank()) {
          UrlResolver(hrefAttribute, baseHref).resolve()
        } else {
          "#"
        }
        val nestedList = item.firstChildNamed("ol", "http://www.w3.org/1999/xhtml")
        // Nested `ol` lists are parsed recursively with the same base, so the links come out as a
        // tree.
        val children = nestedList?.let { parseNavigationList(it, baseHref) } ?: emptyList()
        // An entry is kept if it has children, or if it has both a real href and a title. A span
        // titled "Part" with a nested list stays with href "#". A bare span without children is
        // dropped.
        if (children.isNotEmpty() || href != "#" && title != "") {
          link = Link(href = href, title = title, children = children)
        }
      }
      if (link == null) {
        continue
      }
      links.add(link)
    }
    return links
  }

  @JvmStatic
  fun toOutlineItem(bookmark: a_2.a_3): Outline.OutlineItem {
    val title = bookmark.b
    // The page number is c plus one, so a c of 0 gives page 1. Children are converted recursively
    // in their order.
    val pageNumber = bookmark.c.toInt() + 1
    val children = bookmark.children
    return Outline.OutlineItem(title, pageNumber, children.map { toOutlineItem(it) })
  }

  @JvmStatic
  fun toMultiFactorInfo(info: zzadk?): MultiFactorInfo? {
    var totpInfo: zzau? = null
    if (info == null) {
      return null
    }
    // A non-empty zzf takes precedence and yields a PhoneMultiFactorInfo even when zzc is also
    // set.
    if (!TextUtils.isEmpty(info.zzf())) {
      val uid = info.zze()
      val displayName = info.zzd()
      val enrollmentTimestamp = info.zza()
      val phoneNumber = Preconditions.checkNotEmpty(info.zzf())
      return PhoneMultiFactorInfo(enrollmentTimestamp, uid, displayName, phoneNumber)
    }
    // Otherwise a non-null zzc builds a zzau. If neither is set, the result is null.
    if (info.zzc() != null) {
      val uid = info.zze()
      val displayName = info.zzd()
      val enrollmentTimestamp = info.zza()
      val totp = Preconditions.checkNotNull(info.zzc(), "totpInfo cannot not be null.")
      totpInfo = zzau(uid, displayName, enrollmentTimestamp, totp)
    }
    return totpInfo
  }

  /** Maps a split APK file name to its split name; the base APK yields an empty string. */
  @JvmStatic
  fun getSplitName(file: File): String {
    if (!file.name.endsWith(".apk")) {
      throw IllegalArgumentException("Non-apk found in splits directory.")
    }
    val name = file.name.replaceFirst(Regex("(_\\d+)?\\.apk"), "")
    if (name != "base-master" && name != "base-main") {
      if (name.startsWith("base-")) {
        return name.replace("base-", "config.")
      }
      return name.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "")
    }
    return ""
  }

  @JvmStatic
  fun toMultiFactorInfoList(list: List<zzadk?>?): ArrayList<MultiFactorInfo> {
    // A null or empty input gives a fresh empty list. Entries that convert to null are skipped, so
    // the result can be shorter than the input.
    if (list != null && !list.isEmpty()) {
      val result = ArrayList<MultiFactorInfo>()
      for (item in list) {
        val info = toMultiFactorInfo(item)
        if (info != null) {
          result.add(info)
        }
      }
      return result
    }
    return ArrayList()
  }

  /**
   * Every node must be a TaskHolder, or the cast throws. The neighbours are the dependencies of
   * its task.
   */
  override fun neighbors(node: Any?): Iterable<*> =
    (node as TaskHolder).task().dependencies() as Iterable<*>

  /** Drops repeated cycles of frames, keeping each cycle at most ten times in a row. */
  @Suppress("UNCHECKED_CAST")
  override fun collapse(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
    // Maps each frame to the index where it was last seen. The distance from that index to the
    // current one is the length of the cycle tried.
    val lastIndexes = HashMap<StackTraceElement, Int>()
    val collapsed = arrayOfNulls<StackTraceElement>(stackTrace.size)
    var size = 0
    var repeats = 1
    var index = 0
    while (index < stackTrace.size) {
      val element = stackTrace[index]
      val previousIndex = lastIndexes[element]
      val last = run {
        if (previousIndex != null) {
          val length = index - previousIndex
          var repeated = false
          // A cycle counts only if a whole copy fits in the remaining frames and matches the
          // previous copy frame by frame.
          if (index + length <= stackTrace.size) {
            repeated = true
            for (offset in 0 until length) {
              if (stackTrace[previousIndex + offset] != stackTrace[index + offset]) {
                repeated = false
                break
              }
            }
          }
          if (repeated) {
            // repeats counts the copies kept in a row. From the tenth on, further copies are
            // skipped, yet the index still jumps past them.
            if (repeats < 10) {
              System.arraycopy(stackTrace, index, collapsed, size, length)
              size += length
              repeats++
            }
            return@run length - 1 + index
          }
        }
        // A frame that starts no repeat is copied as is and resets the run count.
        collapsed[size] = stackTrace[index]
        size++
        repeats = 1
        index
      }
      lastIndexes[element] = index
      index = last + 1
    }
    val trimmed = arrayOfNulls<StackTraceElement>(size)
    System.arraycopy(collapsed, 0, trimmed, 0, size)
    // For A B A B C nothing is dropped, so the input array itself is returned. A trimmed copy is
    // returned only when frames were removed.
    if (size < stackTrace.size) {
      return trimmed as Array<StackTraceElement>
    }
    return stackTrace
  }

  /** Throws the error reported when a @NotNull argument of the type checker callbacks is null. */
  @JvmStatic
  fun reportNullArgument(index: Int) {
    val args = arrayOfNulls<Any>(3)
    // Maps index to a parameter name and then to a method name. For example, 5 gives 'subtype' of
    // assertSubtype, and unlisted values give 'a' of assertEqualTypes.
    when (index) {
      1, 4 -> args[0] = "b"
      2, 7 -> args[0] = "typeCheckingProcedure"
      5, 10 -> args[0] = "subtype"
      6, 11 -> args[0] = "supertype"
      8 -> args[0] = "type"
      9 -> args[0] = "typeProjection"
      else -> args[0] = "a"
    }
    args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
    when (index) {
      3, 4 -> args[2] = "assertEqualTypeConstructors"
      5, 6, 7 -> args[2] = "assertSubtype"
      8, 9 -> args[2] = "capture"
      10, 11 -> args[2] = "noCorrespondingSupertype"
      else -> args[2] = "assertEqualTypes"
    }
    val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
    // The call always throws and never returns.
    throw IllegalArgumentException(message)
  }

  @JvmStatic
  fun toHex(bytes: ByteArray?): String? {
    if (bytes == null) {
      return null
    }
    val digits = "0123456789abcdef".toCharArray()
    // Each byte becomes two lowercase hex digits, high nibble first. For example, -1 gives "ff"
    // and 10 gives "0a". A null input returns null.
    val chars = CharArray(bytes.size * 2)
    for (i in bytes.indices) {
      val value = bytes[i].toInt() and 0xff
      val position = i * 2
      chars[position] = digits[value ushr 4]
      chars[position + 1] = digits[value and 0xf]
    }
    return String(chars)
  }

  @JvmStatic
  fun checkState(message: String, expression: Boolean, arg: Any?) {
    // The message is formatted with arg only when the check fails.
    if (!expression) {
      throw CheckFailure(ArrayUtils.format(message, arg))
    }
  }

  /**
   * Each call returns a new, separate map.
   */
  override fun create(): Any = ConcurrentHashMap<Any, Any>()

  /**
   * Each call builds a new Component.
   */
  override fun get(): Any = Component()
}
