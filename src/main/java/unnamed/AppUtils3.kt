package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.Trace
import android.os.storage.StorageManager
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.leanback.transition.FadeAndShortSlide
import androidx.versionedparcelable.ParcelImpl

import com.drasatix.player.DashApp
import com.drasatix.player.MainActivity
import com.drasatix.player.R

import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URL
import java.security.GeneralSecurityException
import java.security.Security
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future

import androidx.customview.poolingcontainer.callPoolingContainerOnRelease
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil

import com.google.common.base.Optional
import com.google.common.base.Predicate
import com.google.common.base.Strings
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import com.google.common.util.concurrent.Uninterruptibles
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.PrimitiveSet
import com.google.crypto.tink.internal.MonitoringUtil

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll

import okio.Buffer
import okio.ByteString

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.json.JSONObject

abstract class AppUtils3 {
    companion object {
        @JvmField
        var traceTagApp = 0L

        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var setTagEnabledMethod: Method? = null

        @JvmField
        var tracingChecked = false

        @JvmField
        val boundedCache = ComparatorById(8)

        @JvmField
        val sharedDeviceUtils = Any()

        @JvmField
        val lock = Any()

        @JvmField
        val viewModelLocks = Any()

        /**
         * With no pending throwable, an exception from close() propagates. With one, the close
         * exception is added to it as suppressed so the original stays the primary error.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?, throwable: Throwable?) {
            if (closeable === null) return
            if (throwable === null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (close: Throwable) {
                throwable.addSuppressed(close)
            }
        }

        /** closeQuietly under the names its callers use. */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, throwable: Throwable?) = closeQuietly(closeable, throwable)

        @JvmStatic
        fun closeResource(closeable: Closeable?, throwable: Throwable?) = closeQuietly(closeable, throwable)

        @JvmStatic
        fun closeAndAddSuppressed(closeable: Closeable?, throwable: Throwable?) = closeQuietly(closeable, throwable)

        @JvmStatic
        fun checkNonNegative(name: String, value: Long) {
            require(value >= 0L) { "$name ($value) must be >= 0" }
        }

        @JvmStatic
        fun checkRoundingNotNeeded(isNeeded: Boolean) {
            if (!isNeeded) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getDone(future: Future<*>): Any? {
            if (!future.isDone) {
                throw IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future))
            }
            return Uninterruptibles.getUninterruptibly(future)
        }

        /**
         * An empty non-list iterable also throws NoSuchElementException, from iterator.next().
         * Non-lists are walked to the end.
         */
        @JvmStatic
        fun last(iterable: Iterable<*>): Any? {
            if (iterable is List<*>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            while (true) {
                val result = iterator.next()
                if (!iterator.hasNext()) {
                    return result
                }
            }
        }

        /**
         * Any failure, including the class being absent, returns an empty set.
         */
        @JvmStatic
        fun getEmojiConsistencySet(): kotlin.collections.Set<*> {
            return try {
                val clazz = Class.forName("android.text.EmojiConsistency")
                val method = clazz.getMethod("getEmojiConsistencySet")
                val result = method.invoke(null)
                if (result === null) {
                    emptySet<Any?>()
                } else {
                    val set = result as kotlin.collections.Set<*>
                    val iterator = set.iterator()
                    // Only a set made entirely of code point arrays is usable.
                    while (iterator.hasNext()) {
                        if (iterator.next() !is IntArray) {
                            return emptySet<Any?>()
                        }
                    }
                    set
                }
            } catch (e: Throwable) {
                emptySet<Any?>()
            }
        }

        @JvmStatic
        fun firstOrDefault(collection: Collection<*>, default: String): Any? {
            val iterator = collection.iterator()
            return if (iterator.hasNext()) iterator.next() else default
        }

        /**
         * Returns the scope stored under the JOB_KEY entry, creating and storing it on first use.
         * The lock keeps two callers from each creating a scope.
         */
        @JvmStatic
        fun provideScope(viewModel: ViewModel): CoroutineScopeHolder {
            synchronized(viewModelLocks) {
                val existingScope = viewModel.getCloseable<AutoCloseable>(
                    "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"
                ) as CoroutineScopeHolder?
                if (existingScope != null) {
                    return existingScope
                }
                // Falls back to EmptyContext when the main dispatcher cannot be obtained.
                val mainContext: CoroutineContext = try {
                    Dispatchers.Main.immediate
                } catch (e: IllegalStateException) {
                    EmptyCoroutineContext
                }
                val newScope = CoroutineScopeHolder(mainContext.plus(SupervisorJob()))
                viewModel.addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", newScope)
                return newScope
            }
        }

        @JvmStatic
        suspend fun invokeAllSuspend(jobs: ArrayList<kotlinx.coroutines.Job>) {
            jobs.forEach { job ->
                job.join()
            }
        }

        /**
         * Removing "BC" first lets the new instance take position 1, the highest priority, even if
         * a provider of that name was already registered. The flag allows a single setup per
         * process; a failure resets it so a later call can try again.
         */
        @JvmStatic
        fun setupBouncyCastle() {
            // Atomar prüfen + setzen. Falls zweiter Aufruf in derselben JVM
            // passiert, kehren wir sofort zurück.
            if (!DashApp.appReady.compareAndSet(false, true)) return
            try {
                Security.removeProvider("BC")
                Security.insertProviderAt(BouncyCastleProvider(), 1)
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W', "DashApp", "[BC] Provider-Setup fehlgeschlagen: " + t.message +
                            "\n" + Log.getStackTraceString(t)
                    )
                }
                // Fehler-Fall: danach dürfen weitere Versuche ruhig zugelassen werden.
                DashApp.appReady.set(false)
            }
        }

        @JvmStatic
        fun failedResult(e: RuntimeException): SettableFuture<Any?> = SettableFuture.create<Any?>().apply {
            setException(e)
        }

        /**
         * From API 29 the check is delegated; older versions read TRACE_TAG_APP and isTagEnabled
         * by reflection once and cache them.
         */
        @JvmStatic
        fun isTracingEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return Trace.isEnabled()
            }
            return try {
                if (isTagEnabledMethod == null) {
                    val traceTagAppField = Trace::class.java.getField("TRACE_TAG_APP")
                    traceTagApp = traceTagAppField.getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        Long::class.javaPrimitiveType
                    )
                }
                isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is rethrown as-is when unchecked,
                // otherwise wrapped; other reflection failures report false and are retried on the
                // next call, since isTagEnabledMethod stays null.
                if (e is InvocationTargetException) {
                    when (val uncaughtCause = e.cause) {
                        is RuntimeException ->
                            throw uncaughtCause
                        else -> throw RuntimeException(uncaughtCause)
                    }
                }

                false
            }
        }

        @JvmStatic
        fun wrapNullable(value: Any?): Optional<Any> {
            if (value === null) return Optional.absent()
            return Optional.of(value)
        }

        /**
         * Disabled controls and the four sub-headers are dimmed to 40 % opacity.
         */
        @JvmStatic
        fun setPanelsEnabled(controls: List<Spinner>, settingsScreen: SettingsScreen, enabled: Boolean) {
            val alpha = if (enabled) 1.0f else 0.4f
            controls.forEach { it.isEnabled = enabled; it.alpha = alpha }
            listOf(
                settingsScreen.binding.subHeaderOverlaysView,
                settingsScreen.binding.subHeaderViewsView,
                settingsScreen.binding.subHeaderDialogsView,
                settingsScreen.binding.subHeaderCountdownsView
            ).forEach { it.alpha = alpha }
        }

        /**
         * An absent or unreadable property yields default, which is not range-checked. A value
         * that is not a Long or lies outside min..max throws IllegalStateException.
         */
        @JvmStatic
        fun getSystemPropertyLong(default: Long, min: Long, max: Long, name: String): Long {
            var result = default
            val value: String? = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
            if (value !== null) {
                result = value.toLongOrNull()
                    ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")
                if (min > result || result > max) {
                    throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$result'")
                }
            }
            return result
        }

        @JvmStatic
        fun showToast(context: Context, message: String) {
            showToastOnUiThread(3000, context, message)
        }

        /** The message toast under the name most callers use. */
        @JvmStatic
        fun showMessage(context: Context, message: String) = showToast(context, message)

        /** The message toast under its short name. */
        @JvmStatic
        fun show(context: Context, message: String) = showToast(context, message)

        /** The toast with its own display time, under the name its callers use. */
        @JvmStatic
        fun showToastFor(duration: Long, context: Context, message: String) =
            showToastOnUiThread(duration, context, message)

        /**
         * Falls back to the index of 5, or -1 if 5 is absent too.
         */
        @JvmStatic
        fun indexOfOrDefault(value: Int, referenceValues: List<Int>): Int {
            val index = referenceValues.indexOf(value)
            return if (index < 0) {
                referenceValues.indexOf(5)
            } else {
                index
            }
        }

        /**
         * First removes predicate matches after trailingSurrogateIndex, then removes every element
         * from trailingSurrogateIndex - 1 down to leadingSurrogateIndex regardless of the
         * predicate. Both loops run backwards so removals do not shift indices still to visit. A
         * list of 6 with indices 1 and 3 keeps 0, 3 and any unmatched of 4 and 5.
         */
        @JvmStatic
        fun removeMatchingInRange(
            list: MutableList<Any?>,
            predicate: Predicate<Any?>,
            leadingSurrogateIndex: Int,
            trailingSurrogateIndex: Int
        ) {
            for (i in list.lastIndex downTo (trailingSurrogateIndex + 1)) {
                if (predicate.apply(list[i])) {
                    list.removeAt(i)
                }
            }
            for (i in (trailingSurrogateIndex - 1) downTo leadingSurrogateIndex) {
                list.removeAt(i)
            }
        }

        /**
         * Unwraps ContextWrapper layers to find a MainActivity even through wrapped contexts.
         * duration is only used on that path.
         */
        @JvmStatic
        fun showToastOnUiThread(duration: Long, context: Context, message: String) {
            var currentContext = context
            while (currentContext is ContextWrapper) {
                if (currentContext is MainActivity) {
                    currentContext.runOnUiThread(
                        OverlayOrEventTask(currentContext, message, duration, 0)
                    )
                    return
                }
                currentContext = currentContext.baseContext
            }

            if (context is Activity) {
                context.runOnUiThread(TaggedRunnable(context, message, 20))
            } else {
                android.widget.Toast.makeText(
                    context,
                    message,
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        }

        @JvmStatic
        fun addCallback(
            listenableFuture: ListenableFuture<*>,
            callback: ResultCallback,
            executor: Executor
        ) {
            listenableFuture.addListener(
                DispatchRunnable3(listenableFuture, callback, 0),
                executor
            )
        }

        @JvmStatic
        fun checkPoolingContainer(view: View) {
            view.callPoolingContainerOnRelease()
        }

        /**
         * Writes a trie over options[fromIndex until toIndex] into output as a run of ints. The
         * strings must be sorted so that equal bytes at each offset are contiguous, because every
         * branch range below ends at the first byte change. arrayIndex is the int position that
         * output will start at once it is appended to its parent, so offsets to children are
         * absolute.
         */
        @JvmStatic
        fun writeTrie(
            arrayIndex: Long,
            output: Buffer,
            byteStringOffset: Int,
            options: ArrayList<*>,
            fromIndex: Int,
            toIndex: Int,
            indices: ArrayList<*>
        ) {
            // Rejects an empty range, and requires every string to be at least byteStringOffset
            // long.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require((options[i] as ByteString).size >= byteStringOffset)
            }

            var from = fromIndex
            var firstString = options[from] as ByteString
            val lastString = options[toIndex - 1] as ByteString
            var prefixIndex = -1
            // A string ending at this position is written as the node's own index.
            if (byteStringOffset == firstString.size) {
                prefixIndex = (indices[from] as Number).toInt()
                from++
                firstString = options[from] as ByteString
            }

            // Because the range is sorted, equal first and last bytes at this offset mean every
            // string in the range has that byte, so no branching is needed.
            if (firstString.get(byteStringOffset) != lastString.get(byteStringOffset)) {
                // Select node: one branch per distinct byte at this offset.
                var selectN = 1
                for (i in from + 1 until toIndex) {
                    if ((options[i - 1] as ByteString).get(byteStringOffset) != (options[i] as ByteString).get(byteStringOffset)) {
                        selectN++
                    }
                }

                // Int position just past this node: 2 header ints, then one byte and one reference
                // per branch. With output empty, arrayIndex 0 and 3 branches, children start at 0
                // + 0 + 2 + 6 = 8.
                val footerCount = output.size / 4L + arrayIndex + 2 + selectN * 2
                // A positive first int marks a select node; a scan node writes its length negated.
                output.writeInt(selectN)
                output.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = (options[i] as ByteString).get(byteStringOffset)
                    if (i == from || rangeByte != (options[i - 1] as ByteString).get(byteStringOffset)) {
                        output.writeInt(rangeByte.toInt() and 0xFF)
                    }
                }
                val children = Buffer()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = (options[rangeStart] as ByteString).get(byteStringOffset)
                    var rangeEnd = toIndex
                    var i = rangeStart + 1
                    while (i < toIndex) {
                        if (rangeByte != (options[i] as ByteString).get(byteStringOffset)) {
                            rangeEnd = i
                            break
                        }
                        i++
                    }

                    // A single string ending right after this byte is written as its index.
                    if (rangeStart + 1 == rangeEnd &&
                        byteStringOffset + 1 == (options[rangeStart] as ByteString).size
                    ) {
                        output.writeInt((indices[rangeStart] as Number).toInt())
                    } else {
                        // References to child nodes are negated so they can be told apart from
                        // string indices, which are non-negative.
                        output.writeInt((children.size / 4L + footerCount).toInt() * -1)
                        writeTrie(
                            footerCount,
                            children,
                            byteStringOffset + 1,
                            options,
                            rangeStart,
                            rangeEnd,
                            indices
                        )
                    }
                    rangeStart = rangeEnd
                }
                // Children go after all branch entries, at the position already counted in
                // footerCount.
                output.writeAll(children)
            } else {
                // Scan node: all strings share the following bytes.
                val scanByteCount = minOf(firstString.size, lastString.size)
                var prefixLength = 0
                var i = byteStringOffset
                // In a sorted range, bytes shared by the first and the last string are shared by
                // every string between them.
                while (i < scanByteCount && firstString.get(i) == lastString.get(i)) {
                    prefixLength++
                    i++
                }
                // With prefixLength 3, the node takes 2 header ints, 3 byte ints and 1 reference:
                // 6 ints past the current end.
                val footerCount = output.size / 4L + arrayIndex + 2 + prefixLength + 1L
                output.writeInt(-prefixLength)
                output.writeInt(prefixIndex)
                val limit = byteStringOffset + prefixLength
                var j = byteStringOffset
                while (j < limit) {
                    output.writeInt(firstString.get(j).toInt() and 0xFF)
                    j++
                }
                if (from + 1 == toIndex) {
                    // A lone string left after the scan must end exactly where the scanned bytes
                    // end.
                    check(limit == (options[from] as ByteString).size)
                    output.writeInt((indices[from] as Number).toInt())
                } else {
                    val separatorTrie = Buffer()
                    output.writeInt((separatorTrie.size / 4L + footerCount).toInt() * -1)
                    writeTrie(
                        footerCount,
                        separatorTrie,
                        limit,
                        options,
                        from,
                        toIndex,
                        indices
                    )
                    output.writeAll(separatorTrie)
                }
            }
        }

        /**
         * Awaits every deferred with kotlinx.coroutines' awaitAll; an empty list returns at once.
         */
        @JvmStatic
        suspend fun awaitAll(deferreds: ArrayList<Deferred<*>>): List<*> = deferreds.awaitAll()

        /**
         * Finds matching runs between the old list and the new list with RecyclerView's DiffUtil
         * (middle-snake search, moves detected).
         */
        @JvmStatic
        fun calculateDiff(input: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(input)

        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Trace.beginSection rejects names longer than 127 characters, so longer names are cut
            // to 127.
            return Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
        }

        /**
         * Matches a self-closing ContentProtection element whose attributes contain the ID, or a
         * paired one up to its first closing tag. The ID is inserted into the pattern as given.
         */
        @JvmStatic
        fun contentProtectionPattern(lowercaseUuid: String): RegexPattern {
            return RegexPattern(
                "<ContentProtection[^>]*" + lowercaseUuid + "[^>]*/>|<ContentProtection[^>]*" + lowercaseUuid +
                    "[^>]*>[\\s\\S]*?</ContentProtection>",
                0
            )
        }

        /**
         * Blank input, or keys that give no JWK, return an empty string.
         */
        @JvmStatic
        fun convertProxyKeysToJwk(keys: String): String {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DRM", "SmartProxyUtils: 🔑 Konvertiere ProxyKeys zu JWK")
            if (keys.isBlank()) return ""
            val jwk = ClearKeyUtils.toClearKeyJwk(keys)
            if (jwk != null && jwk.isNotEmpty()) {
                val jwkString = String(jwk, Charsets.UTF_8)
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DRM", "SmartProxyUtils: ✅ JWK erfolgreich generiert")
                return jwkString
            }
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_DRM", "SmartProxyUtils: ❌ ProxyKey-String nicht verwertbar")
            return ""
        }

        @JvmStatic
        fun getKeyTemplate(name: String): KeyTemplate {
            // Tink's registry throws GeneralSecurityException("cannot find key template: name").
            return KeyTemplates.get(name)
        }

        /**
         * With no source, the fallback bundle's entries are copied as they are. A source must hold
         * parallel "keys" and "values" lists of equal size, and their order is kept.
         */
        @JvmStatic
        fun restoreState(source: Bundle?, fallback: Bundle?): SavedStateHandle {
            if (source === null) {
                if (fallback === null) return SavedStateHandle()
                return SavedStateHandle(
                    HashMap<String, Any?>().apply {
                        for (key in fallback.keySet()) {
                            put(key, fallback[key])
                        }
                    }
                )
            }
            // The class loader is set so the stored parcelables can be unmarshalled.
            source.classLoader = SavedStateHandle::class.java.classLoader
            val storedKeys = source.getParcelableArrayList<Parcelable>("keys")
            val storedValues = source.getParcelableArrayList<Parcelable>("values")
            if (storedKeys == null || storedValues == null || storedKeys.size != storedValues.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }

            return SavedStateHandle(
                LinkedHashMap<String, Any?>().apply {
                    for (index in 0 until storedKeys.size) {
                        put(storedKeys[index] as String, storedValues[index])
                    }
                }
            )
        }

        @JvmStatic
        fun lastOrNull(iterable: Iterable<*>): Any? {
            if (iterable is Collection<*>) {
                if (iterable.isEmpty()) {
                    return null
                }
                if (iterable is List<*>) {
                    return iterable[iterable.size - 1]
                }
            }
            val iterator = iterable.iterator()
            if (!iterator.hasNext()) {
                return null
            }
            while (true) {
                val result = iterator.next()
                if (!iterator.hasNext()) {
                    return result
                }
            }
        }

        /**
         * A missing token bundle gives null; a token that is not a ParcelImpl, or any other
         * runtime failure while reading, also gives null.
         */
        @JvmStatic
        fun getMediaSessionToken(bundle: Bundle): androidx.versionedparcelable.VersionedParcelable? {
            return try {
                val tokenBundle = bundle.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
                    ?: return null
                tokenBundle.classLoader = AppUtils3::class.java.classLoader
                val token = tokenBundle.getParcelable<Parcelable>("a")

                if (token !is ParcelImpl) {
                    throw IllegalArgumentException("Invalid parcel")
                }
                token.getVersionedParcel<androidx.versionedparcelable.VersionedParcelable>()
            } catch (e: RuntimeException) {
                null
            }
        }

        /**
         * Tink's keyset info for monitoring: key statuses ENABLED, DISABLED and DESTROYED map to
         * their KeyStatus and any other throws. The primary key ID, when present, must be among
         * the entries, or IllegalStateException is thrown.
         */
        @JvmStatic
        fun validateKeyset(primitives: PrimitiveSet<*>) {
            MonitoringUtil.getMonitoringKeysetInfo(primitives)
        }

        /**
         * Accepts a JSON object, with single quotes turned into double quotes (including any
         * inside values), or "key=value|key=value" pairs. Later duplicate keys overwrite earlier
         * ones; insertion order is kept.
         */
        @JvmStatic
        fun parseHeaders(s: String?): LinkedHashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            if (s.isNullOrBlank()) return map

            val putIfBothPresent: (String?, String?) -> Unit = { key, value -> if (key != null && value != null) map[key] = value }

            if (s.trim().startsWith("{")) {
                try {
                    val lenientJson = s
                        .replace("'", "\"")
                    val json = JSONObject(lenientJson)
                    for (key in json.keys()) {
                        putIfBothPresent.invoke(key, json.getString(key))
                    }
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_DRM", "SmartProxyUtils: ❌ Fehler beim Parsen von L1 JSON Headers: ${e.message}")
                }
            } else {
                val pairs = s.split("|")
                for (pair in pairs) {
                    // Splits at the first "=" only, so values may contain "="; parts without "="
                    // are skipped.
                    val parts = pair.split("=", limit = 2)
                    if (parts.size == 2) {
                        putIfBothPresent(parts[0].trim(), parts[1].trim())
                    }
                }
            }

            return map
        }

        /**
         * An empty list throws NoSuchElementException from next(). With more than one element, the
         * message shows at most five, followed by ", ..." if more remain.
         */
        @JvmStatic
        fun getSingle(list: List<*>): Any? {
            // Assert that the list contains only one element.
            val iterator = list.iterator()
            val only = iterator.next()
            if (iterator.hasNext()) {
                // Build the error text.
                val builder = StringBuilder("expected one element but was: <")
                builder.append(only)
                var added = 0
                while (added < 4 && iterator.hasNext()) {
                    builder.append(", ")
                    builder.append(iterator.next())
                    added++
                }
                if (iterator.hasNext()) {
                    builder.append(", ...")
                }
                builder.append('>')
                throw IllegalArgumentException(builder.toString())
            }
            return only
        }

        /**
         * Every method other than GET and HEAD is reported as needing a body.
         */
        @JvmStatic
        fun requiresBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * A failed query, a null cursor, no rows or a null value all give null; the cursor is
         * closed in every case.
         */
        @JvmStatic
        fun queryColumnString(context: Context, uri: Uri, column: String): String? {
            val cursor: Cursor? = try {
                context.contentResolver.query(uri, arrayOf(column), null, null, null)
            } catch (e: Exception) {
                return null
            }
            return try {
                if (!cursor!!.moveToFirst() || cursor.isNull(0)) {
                    null
                } else {
                    cursor.getString(0)
                }
            } catch (e: Exception) {
                null
            } finally {
                cursor?.close()
            }
        }

        /**
         * For a ClearKey channel with a license, rewrites the manifest's ContentProtection
         * elements around a KID read from that license. With no license, every ContentProtection
         * element is removed. Any other channel's manifest is returned unchanged.
         */
        @JvmStatic
        fun fixClearKeyManifest(channel: Channel, manifest: String): String {
            val isClearKeyScheme =
                channel.drmLicenseType
                    ?.lowercase(Locale.ROOT)
                    ?.contains("clearkey") == true
            val license = channel.drmLicenseUrl
            val licenseIsEmpty = license.isNullOrEmpty()

            var mpdDrmFix = manifest

            if (isClearKeyScheme && !licenseIsEmpty) {
                var kid = "00000000-0000-0000-0000-000000000000"
                if (!license.isNullOrEmpty()) {
                    var decodedLic = license.trim()
                    try {
                        // A data: URI with a base64 payload is decoded first, then read as JSON or
                        // as hex like any other license.
                        if (decodedLic.startsWith("data:") && decodedLic.contains("base64,")) {
                            val b64 = decodedLic.substringAfter("base64,")
                            decodedLic = String(Base64.decode(b64, Base64.DEFAULT), Charsets.UTF_8)
                        }

                        if (decodedLic.startsWith("{")) {
                            // ClearKey Base64 KID Check
                            val kidRegex = RegexPattern("\"kid\"\\s*:\\s*\"([^\"]+)\"")
                            val m = kidRegex.find(decodedLic, 0)
                            if (m != null) {
                                // Turns standard base64 into the URL-safe alphabet without
                                // padding, so one decode mode accepts both forms.
                                val b64 =
                                    (m.getGroups()[1] as String)
                                        .replace("+", "-")
                                        .replace("/", "_")
                                        .replace("=", "")
                                val kidHex = Base64.decode(b64, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                                    .joinToString("") { String.format("%02x", it) }
                                // Only a 16-byte ID is used, formatted 8-4-4-4-12:
                                // "0123456789abcdef0123456789abcdef" becomes
                                // "01234567-89ab-cdef-0123-456789abcdef".
                                if (kidHex.length == 32) {
                                    kid = "${kidHex.substring(0, 8)}-${kidHex.substring(8, 12)}-${kidHex.substring(12, 16)}-${kidHex.substring(16, 20)}-${kidHex.substring(20, 32)}".lowercase(Locale.ROOT)
                                }
                            }
                        } else {
                            // Hex KID:KEY Check
                            val parts = decodedLic.split(":")
                            if (parts.isNotEmpty()) {
                                // Dashes are dropped so a KID written in UUID form also gives 32
                                // hex digits.
                                val kidHex = parts[0].replace("-", "")
                                if (kidHex.length == 32 && kidHex.all { Character.digit(it, 16) >= 0 }) {
                                    kid = "${kidHex.substring(0, 8)}-${kidHex.substring(8, 12)}-${kidHex.substring(12, 16)}-${kidHex.substring(16, 20)}-${kidHex.substring(20, 32)}".lowercase(Locale.ROOT)
                                }
                            }
                        }
                    } catch (e: Exception) { /* Fallback */ }
                }

                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DRM", "MpdType3: ClearKey KID=$kid")

                // The cenc: prefix used by the elements below needs its namespace declared.
                if (!manifest.contains("xmlns:cenc")) {
                    mpdDrmFix = StringMatcher.addCencNamespace(manifest)
                }

                // Matches both the paired and the self-closing mp4protection element; each match
                // is replaced by one self-closing element carrying default_KID.
                val protRegex = RegexPattern("(?is)<ContentProtection([^>]*)schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\"([^>]*)/>|<ContentProtection([^>]*)schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\"([^>]*)>(.*?)</ContentProtection>")
                val cencManifest = if (protRegex.containsMatchIn(mpdDrmFix)) {
                    protRegex.replace(mpdDrmFix) {
                        "<ContentProtection value=\"cenc\" schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" cenc:default_KID=\"$kid\" />"
                    }
                } else {
                    // With no such element, one is added before every closing AdaptationSet tag.
                    mpdDrmFix.replace(
                        "</AdaptationSet>",
                        "  " + "<ContentProtection value=\"cenc\" schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" cenc:default_KID=\"" +
                            kid + "\" />" + "\n</AdaptationSet>"
                    )
                }

                // The 32 hex digits of kid become 16 bytes, e.g. "ff" gives 255, stored as the
                // byte -1.
                val kidBytes = kid.replace("-", "").chunked(2).map { it.toInt(16).toByte() }
                // PSSH box (version 1) with the ClearKey system ID and one KID.
                val uuidPssh = byteArrayOf(
                    0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x34.toByte(),
                    0x70.toByte(), 0x73.toByte(), 0x73.toByte(), 0x68.toByte(),
                    0x01.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(),
                    0xe2.toByte(), 0x71.toByte(), 0x9d.toByte(), 0x58.toByte(),
                    0xa9.toByte(), 0x85.toByte(), 0xb3.toByte(), 0xc9.toByte(),
                    0x78.toByte(), 0x1a.toByte(), 0xb0.toByte(), 0x30.toByte(),
                    0xaf.toByte(), 0x78.toByte(), 0xd3.toByte(), 0x0e.toByte(),
                    0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x01.toByte(),
                    *kidBytes.toByteArray(),
                    0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte()
                )
                val b64UuidPssh = Base64.encodeToString(uuidPssh, Base64.NO_WRAP)

                val uuidCp = "<ContentProtection schemeIdUri=\"urn:uuid:e2719d58-a985-b3c9-781a-b030af78d30e\" value=\"ClearKey1.0\"><cenc:pssh>$b64UuidPssh</cenc:pssh></ContentProtection>"

                // Elements for the first ID are replaced by uuidCp; elements for the other two IDs
                // are deleted.
                val withClearKey = contentProtectionPattern("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed").replace(uuidCp, cencManifest)
                val withoutPlayReady = contentProtectionPattern("9a04f079-9840-4286-ab92-e65be0885f95").replace("", withClearKey)
                mpdDrmFix = contentProtectionPattern("94ce86fb-07ff-4f43-adb8-93d2fa968ca2").replace("", withoutPlayReady)

                // If no element carrying the uuidCp ID is left, uuidCp is added to every
                // AdaptationSet.
                if (!mpdDrmFix.contains("e2719d58-a985-b3c9-781a-b030af78d30e", ignoreCase = true)) {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DRM", "MpdType3: Kein ClearKey-Tag — injiziere in alle AdaptationSets!")
                    mpdDrmFix = mpdDrmFix.replace("</AdaptationSet>", "  $uuidCp\n</AdaptationSet>")
                }
            } else if (licenseIsEmpty) {
                // DRM Cleanup
                val drmTagRegex = RegexPattern("(?s)<ContentProtection[\\s\\S]*?(/>|</ContentProtection>)")
                // The lazy match removes each ContentProtection element separately, paired or
                // self-closing, across line breaks.
                mpdDrmFix = drmTagRegex.replace("", manifest)
            }

            return mpdDrmFix
        }

        /**
         * Bit 4 of defaultsMask forces the minimum to 1 and bit 8 forces the maximum to
         * Int.MAX_VALUE; mask 12 gives 1..Int.MAX_VALUE whatever min and max are.
         */
        @JvmStatic
        fun getSystemPropertyInt(name: String, default: Int, min: Int, max: Int, defaultsMask: Int): Int {
            return getSystemPropertyLong(
                default.toLong(),
                (if ((defaultsMask and 4) != 0) 1 else min).toLong(),
                (if ((defaultsMask and 8) != 0) Int.MAX_VALUE else max).toLong(),
                name
            ).toInt()
        }

        /**
         * Collections are converted directly; other iterables pick a form by size: none, one, or
         * more.
         */
        @JvmStatic
        fun copyToImmutable(iterable: Iterable<*>): ImmutableList<Any?> {
            val list: ImmutableList<Any?>
            if (iterable is Collection<*>) {
                list = ImmutableList.copyOf(iterable)
            } else {
                val iterator = iterable.iterator()
                if (!iterator.hasNext()) {
                    list = ImmutableList.of()
                } else {
                    val first = iterator.next()
                    if (!iterator.hasNext()) {
                        list = ImmutableList.of(first)
                    } else {
                        val builder = ImmutableList.builderWithExpectedSize<Any?>(4)
                        builder.add(first)
                        while (iterator.hasNext()) {
                            builder.add(iterator.next())
                        }
                        list = builder.build()
                    }
                }
            }
            return list
        }

        /**
         * Each width grows with its font size but is never raised above its dimension resource.
         * Groups font 14 at density 2 gives ((14 - 10) * 8 + 120) * 2 = 304 px, used only if the
         * resource is at least that.
         */
        @JvmStatic
        fun applyDisplaySettings(activity: MainActivity) {
            val density = activity.resources.displayMetrics.density
            var groupsWidth = activity.resources.getDimensionPixelSize(R.dimen.width_groups_list)
            var channelsWidth = activity.resources.getDimensionPixelSize(R.dimen.width_channels_list)
            val shortEpgWidth = activity.resources.getDimensionPixelSize(R.dimen.width_short_epg)
            var fullEpgWidth = activity.resources.getDimensionPixelSize(R.dimen.width_full_epg)

            // Widths grow with the configured font sizes but never exceed the dimension resources.
            val scaledGroups = (((activity.prefs.groupTextSize - 10f) * 8 + 120) * density).toInt()
            if (scaledGroups <= groupsWidth) {
                groupsWidth = scaledGroups
            }
            val scaledChannels = (((activity.prefs.channelTextSize - 10f) * 12 + 220) * density).toInt()
            if (scaledChannels <= channelsWidth) {
                channelsWidth = scaledChannels
            }
            val scaledFullEpg = (((activity.prefs.epgTextSize - 10f) * 20 + 400) * density).toInt()
            if (scaledFullEpg <= fullEpgWidth) {
                fullEpgWidth = scaledFullEpg
            }

            val groupsParams = activity.binding.groupsList.layoutParams
            if (groupsParams != null) {
                groupsParams.width = groupsWidth
            }
            activity.binding.groupsList.requestLayout()

            val channelsContainer = activity.binding.channelsList.parent as View
            val channelsParams = channelsContainer.layoutParams
            if (channelsParams != null) {
                channelsParams.width = channelsWidth
            }
            channelsContainer.requestLayout()

            val shortEpgParams = activity.binding.upcomingEpgContainer.layoutParams
            if (shortEpgParams != null) {
                shortEpgParams.width = shortEpgWidth
            }
            activity.binding.upcomingEpgContainer.requestLayout()

            val fullEpgParams = activity.binding.epgDetailContainer.layoutParams
            if (fullEpgParams != null) {
                fullEpgParams.width = fullEpgWidth
            }
            activity.binding.epgDetailContainer.requestLayout()
        }

        @JvmStatic
        fun transformDirect(future: ListenableFuture<Any?>, function: com.google.common.base.Function<Any?, Any?>): ListenableFuture<Any?> {
            return Futures.transform(future, function, MoreExecutors.directExecutor())
        }

        /**
         * Rebuilds the recording target list: internal storage, mounted removable volumes, SMB
         * shares, then WebDAV servers.
         */
        @JvmStatic
        fun refreshRecordingTargets(screen: SettingsScreen) {
            // suppressListeners stays true while the list is rebuilt; the old value goes to the task
            // posted at the end.
            val wasUpdating = screen.suppressListeners
            screen.suppressListeners = true
            val targets = screen.recordingTargets
            targets.clear()
            val context = screen.context
            targets.add(RecordingTarget("LOCAL_INTERNAL", context.getString(R.string.rec_target_local)))
            var visibility = View.VISIBLE
            try {
                val manager = context.getSystemService("storage") as? StorageManager
                if (manager != null) {
                    val storageVolumes = manager.storageVolumes
                    if (storageVolumes != null) {
                        for (volume in storageVolumes) {
                            if (!volume.isPrimary && volume.isRemovable && volume.state == "mounted") {
                                val absolutePath: String? = try {
                                    // StorageVolume.getDirectory exists from API 30; older
                                    // versions call getPath by reflection.
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        volume.directory?.absolutePath
                                    } else {
                                        volume.javaClass.getMethod("getPath").invoke(volume) as? String
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                                if (absolutePath != null && !absolutePath.isBlank()) {
                                    var description: String? = volume.getDescription(context)
                                    if (description == null) {
                                        description = absolutePath.split("/").lastOrNull()
                                        if (description == null) {
                                            description = context.getString(R.string.target_usb_fallback)
                                        }
                                    }
                                    targets.add(RecordingTarget(absolutePath, context.getString(R.string.target_usb, description)))
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // If the volume listing fails, the app's external movie folders are listed
                // instead.
                val candidates = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES).drop(1)
                for (file in candidates.filterNotNull()) {
                    var name = file.absolutePath.split("/").getOrNull(2)
                    if (name == null) {
                        name = context.getString(R.string.target_usb_fallback)
                    }
                    targets.add(RecordingTarget(file.absolutePath, context.getString(R.string.target_usb, name)))
                }
            }
            val prefs = screen.settingsStore
            for (share in prefs.smbHistory) {
                val hasNoPath = share.path.isBlank()
                val path = share.path
                val host = share.ip
                val label = if (!hasNoPath) host + "/" + path else host
                // The ID holds scheme, host and path separated by "|"; the label leaves out a
                // blank path.
                targets.add(RecordingTarget("SMB://" + host + "|" + path, context.getString(R.string.target_smb, label)))
            }
            for (server in prefs.webdavHistory) {
                val hostPart = server.url.replace("https://", "").replace("http://", "")
                // The label is the URL without scheme, cut at its first "/".
                var label = hostPart.substringBefore("/", hostPart)
                val path = server.path
                if (!path.isBlank()) {
                    label = label + "/" + path
                }
                targets.add(
                    RecordingTarget(
                        "WEBDAV://" + server.url + "|" + path,
                        context.getString(R.string.target_webdav, label)
                    )
                )
            }
            val labels = ArrayList<String>(targets.size)
            for (target in targets) {
                labels.add((target as RecordingTarget).label)
            }
            screen.recTargetSpinner.adapter = SettingsSpinnerAdapter(labels, screen, context, 11)
            val current = prefs.recordingTargetPath
            var index = 0
            val iterator = targets.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if ((iterator.next() as RecordingTarget).path == current) {
                    break
                }
                index++
            }
            // A saved target that is no longer listed selects the first entry.
            screen.recTargetSpinner.setSelection(if (index < 0) 0 else index)
            val target = prefs.recordingTargetPath
            // Local targets outside the app's own folder need all-files access.
            val needsStoragePermission = target == "LOCAL_INTERNAL" ||
                (target.startsWith("/") && !target.contains("/Android/data/"))
            // Below API 30 all-files access counts as granted.
            val hasAllFilesAccess = if (Build.VERSION.SDK_INT >= 30) Environment.isExternalStorageManager() else true
            val showPermission = needsStoragePermission && !hasAllFilesAccess
            if (!showPermission) {
                visibility = View.GONE
            }
            val binding = screen.binding
            binding.rootLayout.findViewById<TextView>(R.id.tv_rec_permission_explainer)!!.visibility = visibility
            binding.rootLayout.findViewById<Button>(R.id.btn_rec_grant_permission)!!.visibility = visibility
            if (showPermission) {
                binding.rootLayout.findViewById<Button>(R.id.btn_rec_grant_permission)!!
                    .setOnClickListener(SettingsClickListener(screen, 2))
            }
            screen.mainHandler.postDelayed({ screen.suppressListeners = wasUpdating }, 300L)
        }

        /**
         * Builds a catchup copy of the channel for the event and plays it; channels without
         * catchup support only show a message.
         */
        @JvmStatic
        fun startCatchup(activity: MainActivity, channel: Channel, event: EpgEntry) {
            val catchupChannel: Channel?
            if (!CatchupUtils.hasCatchupUrl(channel)) {
                catchupChannel = null
            } else {
                // Times are whole seconds since the epoch.
                val startUnix = event.start / 1000
                val endUnix = event.end / 1000
                val duration = endUnix - startUnix
                val type = channel.catchupType?.lowercase(Locale.ROOT) ?: "template"
                val xcFormat = CatchupUtils.timeshiftFormat
                val originalUrl = channel.url
                var catchupUrl: String? = channel.catchupSource
                if (catchupUrl != null && catchupUrl.length != 0) {
                    val nowUnix = System.currentTimeMillis() / 1000
                    val offset = nowUnix - startUnix
                    // Rounds up to whole minutes: 60 s gives 1, 61 s gives 2.
                    val durationMinutes = (duration + 59) / 60
                    val startDate = Date(startUnix * 1000L)
                    val endDate = Date(endUnix * 1000L)
                    val startCal = Calendar.getInstance()
                    startCal.time = startDate
                    val endCal = Calendar.getInstance()
                    endCal.time = endDate
                    val isoFormat = CatchupUtils.isoFormat
                    val dateFormat = CatchupUtils.dateFormat
                    // A source that does not start with "http" is treated as relative to the
                    // channel URL.
                    if (!catchupUrl.startsWith("http")) {
                        catchupUrl = originalUrl.substringBeforeLast("/") + "/" + catchupUrl
                    }
                    val streamId: String = try {
                        val path = URL(originalUrl).path
                        path.trim('/').split("/").lastOrNull() ?: ""
                    } catch (e: Exception) {
                        ""
                    }
                    // Date parts come from Calendar instances in the device's default time zone.
                    val placeholders = mapOf(
                        "utc" to startUnix.toString(),
                        "lutc" to endUnix.toString(),
                        "utcend" to endUnix.toString(),
                        "start" to startUnix.toString(),
                        "end" to endUnix.toString(),
                        "now" to nowUnix.toString(),
                        "duration" to duration.toString(),
                        "durmin" to durationMinutes.toString(),
                        "timestamp" to startUnix.toString(),
                        "offset" to offset.toString(),
                        "Y" to String.format("%04d", startCal.get(Calendar.YEAR)),
                        "m" to String.format("%02d", startCal.get(Calendar.MONTH) + 1),
                        "d" to String.format("%02d", startCal.get(Calendar.DAY_OF_MONTH)),
                        "H" to String.format("%02d", startCal.get(Calendar.HOUR_OF_DAY)),
                        "M" to String.format("%02d", startCal.get(Calendar.MINUTE)),
                        "S" to String.format("%02d", startCal.get(Calendar.SECOND)),
                        "Yend" to String.format("%04d", endCal.get(Calendar.YEAR)),
                        "mend" to String.format("%02d", endCal.get(Calendar.MONTH) + 1),
                        "dend" to String.format("%02d", endCal.get(Calendar.DAY_OF_MONTH)),
                        "Hend" to String.format("%02d", endCal.get(Calendar.HOUR_OF_DAY)),
                        "Mend" to String.format("%02d", endCal.get(Calendar.MINUTE)),
                        "Send" to String.format("%02d", endCal.get(Calendar.SECOND)),
                        "iso" to isoFormat.format(startDate),
                        "isoend" to isoFormat.format(endDate),
                        "date" to dateFormat.format(startDate),
                        "xctime" to xcFormat.format(startDate),
                        "catchup_id" to streamId,
                        "stream_id" to streamId,
                        "url" to originalUrl
                    )
                    // Both {key} and ${key} placeholders are supported.
                    for ((key, value) in placeholders) {
                        // The braces keep keys like utc and utcend from matching inside each
                        // other.
                        catchupUrl = catchupUrl!!.replace("\${" + key + "}", value).replace("{" + key + "}", value)
                    }
                } else {
                    catchupUrl = when (type) {
                        "stalker" -> {
                            // The command is taken from a live or catchup URL, dropping anything
                            // after "|||"; the start time is then appended after "|||".
                            val cmd = if (originalUrl.startsWith("stalker_live://")) {
                                originalUrl.removePrefix("stalker_live://")
                            } else if (originalUrl.startsWith("stalker_catchup://")) {
                                val rest = originalUrl.removePrefix("stalker_catchup://")
                                rest.substringBefore("|||", rest)
                            } else {
                                originalUrl
                            }
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_CATCHUP", "cmd=" + cmd + ", startUnix=" + startUnix)
                            }
                            "stalker_catchup://" + cmd + "|||" + startUnix
                        }
                        "append", "shift", "default" -> CatchupUtils.appendUtcParams(startUnix, endUnix, originalUrl)
                        "flussonic", "fs", "flu", "flussonic-hls" ->
                            CatchupUtils.buildCatchupUrl(startUnix, duration, channel.url, false)
                        "flussonic-ts" -> CatchupUtils.buildCatchupUrl(startUnix, duration, channel.url, true)
                        "npvr" -> {
                            val withoutArchive = CatchupUtils.archivePattern.replace("", originalUrl)
                            val stripped = CatchupUtils.archiveEndPattern.replace("", withoutArchive)
                            val base = (if ('?' in originalUrl && '?' !in stripped) stripped.replaceFirst("&", "?") else stripped).trimEnd('?', '&')
                            base + (if (!base.contains("?")) "?" else "&") + "archive=" + startUnix + "&archive_end=" + endUnix
                        }
                        "timeshift" -> {
                            val stripped = CatchupUtils.utcPattern.replace("", originalUrl)
                            val base = (if ('?' in originalUrl && '?' !in stripped) stripped.replaceFirst("&", "?") else stripped).trimEnd('?', '&')
                            base + (if (!base.contains("?")) "?" else "&") + "utc=" + startUnix + "&lutc=" + (startUnix + duration)
                        }
                        "xtream", "xc" -> try {
                            val match = CatchupUtils.livePattern.find(originalUrl, 0)
                            if (match != null) {
                                val groups = match.getGroups()
                                val server = groups.get(1) as String
                                val user = groups.get(2) as String
                                val password = groups.get(3) as String
                                val streamId = groups.get(4) as String
                                // Rounds the length up to whole minutes, as for durmin.
                                val minutes = ((duration + 59) / 60).toInt()
                                val start = xcFormat.format(Date(startUnix * 1000L))
                                val url = server + "/timeshift/" + user + "/" + password + "/" + minutes + "/" + start + "/" + streamId + ".ts"
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log(
                                        'D', "DASH_DEBUG_CATCHUP",
                                        "streamId=" + streamId + ", duration=" + minutes + "min, start=" + start
                                    )
                                }
                                url
                            } else {
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log(
                                        'W', "DASH_DEBUG_CATCHUP",
                                        "URL passt nicht zum Standard-Pattern, Fallback auf append: $originalUrl"
                                    )
                                }
                                // A URL not matching the pattern falls back to the append form.
                                CatchupUtils.appendUtcParams(startUnix, startUnix + duration, originalUrl)
                            }
                        } catch (e: Exception) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('E', "DASH_DEBUG_CATCHUP", "Fehler: " + e.message)
                            }
                            CatchupUtils.appendUtcParams(startUnix, startUnix + duration, originalUrl)
                        }
                        else -> CatchupUtils.appendUtcParams(startUnix, endUnix, originalUrl)
                    }
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_CATCHUP", "type=" + type + ", originalUrl=" + originalUrl)
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_CATCHUP", "catchupUrl=" + catchupUrl)
                }
                val baseName = channel.name.removeSuffix(" (Catchup)").trim()
                val vodType = if (type == "stalker") "vod_stalker" else "vod"
                catchupChannel = Channel.`copy$default`(
                    channel, -1L, 0L, baseName + " (Catchup)", null, catchupUrl, null, null, null, null, null, vodType,
                    false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -65558, 2047
                )
            }
            if (catchupChannel != null) {
                // getIdentifier returns 0 when the string resource is missing, so the built-in
                // text is used instead.
                val identifier = activity.resources
                    .getIdentifier("catchup_starting", "string", activity.packageName)
                showToast(
                    activity,
                    if (identifier != 0) activity.getString(identifier, event.title) else "Starte Catchup: " + event.title
                )
                activity.streamManager.playItem(catchupChannel, false, true, true)
            } else {
                val identifier = activity.resources
                    .getIdentifier("catchup_not_supported", "string", activity.packageName)
                showToast(
                    activity,
                    if (identifier != 0) activity.getString(identifier)
                    else "Catchup f\u00fcr diesen Sender nicht verf\u00fcgbar."
                )
            }
        }
    }

    open fun getSlideTranslationX(slide: FadeAndShortSlide, group: ViewGroup, view: View, positions: IntArray): Float {
        return view.translationX
    }

    open fun computeSlideY(slide: FadeAndShortSlide, group: ViewGroup, view: View, positions: IntArray): Float {
        return view.translationY
    }

    abstract fun getCornerPath(shapePath: com.google.android.material.shape.ShapePath, interpolation: Float, size: Float)

    abstract fun evaluate(source: Any?): Int
}
