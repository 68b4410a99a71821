/*
 * One class implements many unrelated callback interfaces, so a single instance can be handed to
 * navigation, search, task, stream and input-method APIs. The constructor fixes two values. Each
 * callback casts target to the type it expects. The methods with several branches (accept, apply,
 * invoke) switch on kind to pick one. No state is kept between calls beyond what target and the
 * argument carry. A callback works only when target has the type its branch casts to; otherwise
 * the cast throws ClassCastException.
 */
package androidx.constraintlayout.core.state

import android.content.ClipData
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ui.NavigationUI
import com.applovin.exoplayer2.a.a0_2
import com.applovin.exoplayer2.a.i0_2
import com.applovin.exoplayer2.a.n_2
import com.applovin.exoplayer2.l.p_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import app.assets.LogUtils
import f8.b0_2
import f8.c0_2
import f8.f0_2
import f8.l0_2
import f8.z0_2
import `in`.ralmerio.ebookreader.MainActivity
import kotlinx.coroutines.launch
import nc.i_2
import `in`.ralmerio.ebookreader.reader.ReaderFragment
import app.tasks.q_2
import zc.o_2
import zc.t_2
import zc.u_2

/**
 * Shared callback; [kind] selects which behaviour runs and [target] is the captured object it works on.
 */
class a_2(@JvmField val target: Any?, @JvmField val kind: Int) : Interpolator, InputConnectionCompat.OnCommitContentListener,
    p_2.a_2<Any?>, q_2.a_2<Any?, Any?>, w3.d_2.a_2<Any?>, sc.c_2<Any?>, OnCompleteListener<Any?>,
    NavigationBarView.OnItemSelectedListener, SearchView.OnCloseListener, sc.b_2<Any?, Any?> {

    /**
     * Passes the tapped item to NavigationUI with the activity's nav controller. It returns true
     * whatever navigation does, so the bar marks the item as selected either way.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val mainActivity = target as MainActivity
        NavigationUI.onNavDestinationSelected(item, mainActivity.navController)
        return true
    }

    /**
     * Keeps focus in the search field and clears the results in a coroutine on the view model's
     * scope, so the clearing can finish after this returns. It then empties the query without
     * submitting it and asks for the soft keyboard. The return value is whatever showSoftInput
     * reports.
     */
    override fun onClose(): Boolean {
        val readerFragment = target as ReaderFragment
        readerFragment.searchView.requestFocus()
        val viewModel = readerFragment.viewModel
        viewModel.viewModelScope.launch { viewModel.clearSearch() }
        readerFragment.searchView.setQuery("", false)
        val manager = readerFragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The !! throws when the fragment has no activity or no InputMethodManager.
        return manager?.showSoftInput(readerFragment.view, InputMethodManager.SHOW_FORCED)!!
    }

    /**
     * Ignores the finished task's outcome and completes the request's b with a null result through
     * trySetResult.
     */
    override fun onComplete(task: Task<Any?>) {
        val request = target as com.google.firebase.messaging.c_2.a_2
        request.b.trySetResult(null)
    }

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 composes a chain. It first writes the response into the cache's storage,
                // then runs f8.e_2 with the cache and response, then c0_2. Each xc.f_2 wraps the
                // previous stage with ignore in the slots it leaves unused. The last wrap puts
                // e_2(0) where the earlier ones had ignore, and b() is then called on the composed
                // result.
                val manager = target as f0_2
                val response = o as h9.e_2
                val cache = manager.c
                val storage = cache.a
                val write = xc.d_2(l0_2(0, storage, response))
                val ignore = uc.a_2.d
                val afterWrite = xc.f_2(write, ignore, f8.e_2(0, cache, response))
                val afterLog = xc.f_2(afterWrite, ignore, c0_2())
                val withErrorHandler = xc.f_2(afterLog, e_2(0), uc.a_2.c)
                xc.g_2(withErrorHandler, f_2(13)).b()
            }
            else -> {
                val testHelper = target as z0_2
                val response = o as h9.e_2
                // Once b is set, later responses are not examined at all.
                if (!testHelper.b) {
                    val freshInstall = testHelper.c
                    val storage = testHelper.a
                    // The pre-increment makes d reach 5 on the fifth response seen while c is
                    // true. Because && short-circuits, d does not grow after c is cleared.
                    if (freshInstall && ++testHelper.d >= 5) {
                        testHelper.c = false
                        storage.b("fresh_install", false)
                    }
                    // The first campaign whose x() is true flags the device and returns, so the
                    // flag is written at most once per response.
                    for (campaign in response.x()) {
                        if (campaign.x()) {
                            testHelper.b = true
                            storage.b("test_device", true)
                            LogUtils.logInfo("Setting this device as a test device")
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Any kind other than 3 or 7 ignores the argument and returns target cast to g9.b_2.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            3 -> {
                val store = target as q_2
                val database = o as SQLiteDatabase
                // Empties the dropped-event table first, then stamps the upload time from
                // store.d.getTime(). That number is concatenated into the SQL text. The branch
                // returns null.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                        + store.d.getTime()).execute()
                null
            }
            7 -> {
                val manager = target as f0_2
                val event = o as String?
                val cache = manager.c
                // cacheSource starts from i_2.e(u7.c_2(cache, 1)). i() adds the storage read as an
                // alternative to it. The result is filtered by i0_2, wrapped with further
                // callbacks, and moved onto zc.d_2.c with g().
                val cached = i_2.e(u7.c_2(cache, 1))
                val stored = cache.a.a(h9.e_2.z())
                val ignore = uc.a_2.d
                val cachedOrStored = cached.i(zc.q_2(stored, a0_2(cache, 0), ignore))
                val filtered = zc.e_2(cachedOrStored, i0_2(cache, 5))
                val afterSuccess = zc.q_2(filtered, ignore, androidx.fragment.app.e_2(cache, 0))
                val afterError = zc.q_2(afterSuccess, f_2(1), ignore)
                val cacheSource = zc.q_2(afterError, ignore, androidx.concurrent.futures.a_2()).g(zc.d_2.c)
                // This is an a_2 of kind 0 with the manager as target. Responses from the service
                // path are handed to it, so they reach accept's kind-0 branch.
                val cacheFallback = a_2(manager, 0)
                val onSuccess = androidx.navigation.ui.b_2(manager, 10)
                val onResult = androidx.navigation.ui.c_2(8, manager, event)
                val onFilter = g_2(19)
                val handler = f8.a0_2(manager, event, onSuccess, onResult, onFilter)
                val impressions = manager.g.a()
                val impressionSource = zc.q_2(impressions, ignore, b0_2(0))
                        .b(h9.b_2.w())
                        .g(i_2.f(h9.b_2.w()))
                val installations = manager.m
                val executor = manager.o
                // The installation ID and token are each wrapped with manager.o as their executor.
                // They are then zipped through b_2(21) and moved to manager.f's scheduler before
                // n_2 uses them.
                val idSource = zc.c_2(com.applovin.exoplayer2.a.j0_2(8, installations.getId(), executor))
                val tokenSource = zc.c_2(com.applovin.exoplayer2.a.j0_2(8, installations.getToken(), executor))
                val zipper = uc.a_2.a_3(b_2(21))
                val zipped = u_2(zipper, arrayOf<nc.l_2<*>>(idSource, tokenSource))
                // Throws NullPointerException when manager.f has no scheduler, before either path
                // is chosen.
                val scheduler = manager.f.a ?: throw NullPointerException("scheduler is null")
                val zippedOnScheduler = o_2(zipped, scheduler)
                val serviceFetch = n_2(4, manager, zippedOnScheduler)
                val testHelper = manager.k
                // Test devices and fresh installs skip the cache
                if (if (testHelper.c) event == "ON_FOREGROUND" else testHelper.b) {
                    LogUtils.logInfo(String.format("Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            testHelper.b, testHelper.c))
                    val withImpressions = zc.h_2(impressionSource, serviceFetch)
                    val handled = zc.h_2(withImpressions, handler)
                    val fused: Any = handled
                    // A composed source that is a vc.b_2 yields its c() directly; anything else is
                    // wrapped in t_2.
                    if (fused is vc.b_2<*>) fused.c() else t_2(handled)
                } else {
                    LogUtils.logDebug("Attempting to fetch campaigns using cache")
                    val withImpressions = zc.h_2(impressionSource, serviceFetch)
                    // The cache source is tried with i() against the service path, which runs
                    // impressionSource before serviceFetch and passes its result to cacheFallback.
                    val fromCacheOrService = cacheSource.i(zc.q_2(withImpressions, cacheFallback, ignore))
                    val handled = zc.h_2(fromCacheOrService, handler)
                    val fused: Any = handled
                    if (fused is vc.b_2<*>) fused.c() else t_2(handled)
                }
            }
            else -> target as g9.b_2
        }
    }

    /**
     * Kind 2 forwards target and the argument to c0. Every other kind ignores target and calls
     * b(0) on the argument.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            2 -> com.applovin.exoplayer2.a.a_2.c0(target as com.applovin.exoplayer2.a.b_2.a_2,
                    o as com.applovin.exoplayer2.a.b_2)
            else -> (o as d3.o_2.b_2).b(0)
        }
    }

    /**
     * target must be a String naming an easing curve. The curve is looked up on every call,
     * evaluated as a double and narrowed to Float.
     */
    override fun getInterpolation(input: Float): Float {
        return Easing.getInterpolator(target as String).get(input.toDouble()).toFloat()
    }

    /**
     * Wraps the committed content in a ClipData that holds its description and content URI. It is
     * tagged as coming from the input method and carries the link URI and extras. The result is
     * true only when the view consumes all of it, because performReceiveContent returns any
     * unconsumed remainder, or null when nothing is left.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        return ViewCompat.performReceiveContent(target as View, payload) == null
    }
}
