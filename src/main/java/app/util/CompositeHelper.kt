/*
 * One class implements many callback interfaces, and the int kind picks the behaviour in toString,
 * digest creation, dex installation, reads and native-library installation. Dex and native-library
 * work reaches into a class loader's pathList by reflection: installDex hands off to
 * CompatDelegate.installDexElements with different loader modes, and installNativeLibraries merges
 * directories and appends path elements while holding the LoaderLock class lock. Other methods
 * turn settings JSON into a BackoffPolicy, fetch an installation id and token, compare local and
 * remote module versions, and make executors and SHA-512 digests.
 */
package app.util

import android.content.Context
import android.util.Log
import app.crypto.EngineFactory
import app.installations.InstallationToken
import app.installations.Installations
import app.installations.InstallationsApi
import app.limits.BackoffJitter
import app.options.BackoffOptions
import app.owner.ComponentOwner
import app.progress.ProgressListener
import app.sessions.InstallationIdentity
import app.settings.BackoffCallback
import app.settings.BackoffPolicy
import app.splitcompat.DexHook
import app.splitcompat.ElementFactory
import app.splitcompat.LoaderHook
import app.support.BundleVerifier
import app.support.ReflectedObject
import app.sync.LoaderLock
import app.tasks.TaskAwaits
import app.transport.ReadBuffer
import app.transport.ReadOperation
import app.transport.SharedResource
import app.transport.ThreadFactories
import com.google.android.play.core.splitinstall.internal.zzbh
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.Provider
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * kind is public and mutable, and methods read it at call time, so changing it after construction
 * changes their behaviour.
 */
class CompositeHelper(var kind: Int) : ModulePolicy, LoaderHook, DexHook, ElementFactory, EngineFactory,
    ProgressListener, BackoffCallback, ReadOperation, SharedResource {

    /**
     * The constructor is chosen by the argument's static type: a ComponentOwner gives kind 11, a
     * HelperOwner 20, and anything else 10.
     */
    constructor(owner: ComponentOwner) : this(11)

    constructor(owner: HelperOwner) : this(20)

    constructor(owner: Any?) : this(10)

    override fun makePathElements(
        obj: Any?,
        arrayList: java.util.ArrayList<Any?>?,
        arrayList2: java.util.ArrayList<Any?>?
    ): Array<Any?> {
        // Delegates to BundleVerifier.invokeMethod with the method name, the array and List class
        // objects and arrayList; a result that is not an array throws ClassCastException.
        return BundleVerifier.invokeMethod(
            obj,
            "makePathElements",
            Array<Any>::class.java,
            List::class.java,
            arrayList
        ) as Array<Any?>
    }

    override fun getCacheKey(): String? {
        return null;
    }

    override fun onProgress(
        key: String,
        size: Long
    ) {
    }

    override fun makeDexElements(
        obj: Any?,
        arrayList: java.util.ArrayList<Any?>?,
        file: File?,
        arrayList2: java.util.ArrayList<Any?>?
    ): Array<Any?> {
        // Passes the file and both lists, each list with the ArrayList class object, to
        // BundleVerifier.invokeDexMethod, and casts the result to an array.
        return BundleVerifier.invokeDexMethod(
            obj,
            "makeDexElements",
            ArrayList::class.java,
            arrayList,
            file,
            ArrayList::class.java,
            arrayList2
        ) as Array<Any?>
    }

    override fun selectModule(
        context: Context?,
        str: String?,
        versionSource: VersionSource?
    ): SelectionResult {
        val selectionResult = SelectionResult()
        // versionSource must be non-null; the !! throws before any version is read.
        val localVersion = versionSource!!.getLocalVersion(context, str)
        selectionResult.localVersion = localVersion
        var remoteVersion: Int = -1
        // The flag passed to getRemoteVersion is true only when there is no local version, that
        // is, when the local version is 0.
        if (localVersion != 0) {
            remoteVersion = versionSource!!.getRemoteVersion(context, str, false)
            selectionResult.remoteVersion = remoteVersion
        } else {
            remoteVersion = versionSource!!.getRemoteVersion(context, str, true)
            selectionResult.remoteVersion = remoteVersion
        }
        val i = selectionResult.localVersion
        var b = 0
        // Selection is 0 when both versions are 0, -1 when local is at least remote, else 1; e.g.
        // local 3 and remote 5 give 1, local 5 and remote 5 give -1, local 0 and remote 2 give 1.
        if (i == 0 && remoteVersion == 0) {
            b = 0
        } else {
            b = (if (i >= remoteVersion) -1 else 1)
        }
        selectionResult.selection = b
        return selectionResult
    }

    override fun reset() {

    }

    /**
     * The token is awaited first, then the id. Each step fails on its own: any exception,
     * including a failed cast to Installations, is logged and that value becomes an empty string,
     * so neither step throws out of this method.
     */
    suspend fun fetchInstallationId(installations: InstallationsApi): InstallationIdentity {
        val accessToken: String = try {
            val firebaseInstallations = installations as Installations
            val tokenTask = firebaseInstallations.getToken()
            (TaskAwaits.await(tokenTask) as InstallationToken).token
        } catch (exception4: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", exception4)
            ""
        }
        val installationId: String = try {
            val idTask = (installations as Installations).getId()
            TaskAwaits.await(idTask) as String
        } catch (exception5: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", exception5)
            ""
        }
        return InstallationIdentity(installationId, accessToken)
    }

    override fun toString(): String {
        // Kinds 25 and 29 return fixed strings; any other kind falls back to Any.toString.
        when (kind) {
            25 -> {
                return "service config is unused"
            }
            else -> {}
        }
        when (kind) {
            29 -> {
                return "grpc-default-executor"
            }
            else -> {}
        }
        return super.toString()
    }

    override fun createExecutor(): Any {
        // A cached pool starts threads on demand and reuses idle ones; ThreadFactories.named
        // builds their names from the pattern.
        val executor =
            Executors.newCachedThreadPool(ThreadFactories.named("grpc-default-executor-%d"))
        return executor
    }

    /**
     * shutdown refuses new tasks but lets submitted ones finish; an argument that is not an
     * ExecutorService throws ClassCastException.
     */
    override fun shutdownExecutor(executor: Any?) {
        (executor as ExecutorService).shutdown()
    }

    /**
     * A null provider searches the installed providers in priority order.
     */
    override fun createSha512Digest(obj: Provider?): Any {
        // Kind 8 and every other kind build the digest the same way, and each call returns a new
        // MessageDigest.
        when (kind) {
            8 -> {
                if (obj == null) {
                    val keyFactory = MessageDigest.getInstance("SHA-512")
                    return keyFactory
                } else {
                    val keyFactory = MessageDigest.getInstance("SHA-512", obj as Provider?)
                    return keyFactory
                }
            }
            else -> {}
        }
        if (obj == null) {
            val messageDigest = MessageDigest.getInstance("SHA-512")
            return messageDigest
        } else {
            val messageDigest = MessageDigest.getInstance("SHA-512", obj as Provider?)
            return messageDigest
        }
    }

    override fun installDex(
        classLoader: ClassLoader,
        file: File,
        file2: File,
        exists: Boolean
    ): Boolean {
        // Kind 3 installs in zip mode with a fresh CompositeHelper(2) as its fifth argument; kind
        // 4 goes to installZipDexes; any other kind uses path mode with LoaderMode 3 and 5.
        when (kind) {
            3 -> {
                val compositeHelperMain = CompositeHelper(2)
                val result = CompatDelegate.installDexElements(
                    classLoader,
                    file,
                    file2,
                    exists,
                    compositeHelperMain,
                    "zip",
                    LoaderMode(2)
                )
                return result
            }
            else -> {}
        }
        when (kind) {
            4 -> {
                val result = installZipDexes(classLoader, file, file2, exists)
                return result
            }
            else -> {}
        }
        val isolatedLoaderMode = LoaderMode(3)
        val pathLoaderMode = LoaderMode(5)
        val result = CompatDelegate.installDexElements(classLoader, file, file2, exists, isolatedLoaderMode, "path", pathLoaderMode)
        return result
    }

    override fun parseSettings(keybox: CompatDelegate, json: JSONObject): BackoffPolicy {
        json.optInt("settings_version", 0)
        // Missing keys take defaults: cache 3600 s, upload rate 10 per minute, backoff base 1.2,
        // step 60 s.
        val cacheDurationSeconds = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute =
            json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepDurationSeconds =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // A missing session object gives an empty one, so max_custom_exception_events falls back
        // to 8.
        val sessionData: JSONObject = if (json.has("session")) {
            json.getJSONObject("session")
        } else {
            JSONObject()
        }
        val maxCustomExceptionEvents =
            sessionData.optInt("max_custom_exception_events", 8)
        val sessionLimits = BackoffJitter(maxCustomExceptionEvents, 4)
        // Unlike session, features must be present: getJSONObject throws JSONException when it is
        // absent.
        val featureFlags = json.getJSONObject("features")
        val collectReports = featureFlags.optBoolean("collect_reports", true)
        val collectAnrs = featureFlags.optBoolean("collect_anrs", false)
        val collectBuildIds = featureFlags.optBoolean("collect_build_ids", false)
        val settingsOptions = BackoffOptions(collectReports, collectAnrs, collectBuildIds)
        // Without expires_at, expiry is now plus the cache duration in ms; e.g. 3600 s adds
        // 3,600,000 ms. Multiplying by 1000L does the arithmetic in Long, so large durations
        // cannot overflow Int.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            System.currentTimeMillis() + cacheDurationSeconds * 1000L
        }
        return BackoffPolicy(
            expiresAt,
            sessionLimits,
            settingsOptions,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            backoffStepDurationSeconds
        )
    }

    override fun readInto(data: ReadBuffer, readLength: Int, buffer: Any?, value: Int): Int {
        // Kind 27 returns one unsigned byte and ignores the buffer and both lengths.
        when (kind) {
            27 -> {
                val dataMain = data
                val bufferMain = buffer as Void?
                val result = dataMain.readUnsignedByte()
                return result
            }
            else -> {}
        }
        val dataMain = data
        val byteBuffer = buffer as ByteBuffer
        // The limit is narrowed to position + readLength, so readBytes sees exactly readLength
        // remaining bytes, and is then restored. E.g. position 10 and readLength 4 give limit 14.
        // A new limit above capacity makes limit() throw IllegalArgumentException.
        val oldLimit = byteBuffer.limit()
        val newLimit = byteBuffer.position() + readLength
        byteBuffer.limit(newLimit)
        dataMain.readBytes(byteBuffer)
        byteBuffer.limit(oldLimit)
        // Returns 0 for any read length.
        return 0
    }

    override fun installAll(classLoader: ClassLoader, nativeDirs: HashSet<File>) {
        // Kind 3 adds the directories through CompatDelegate. Kind 4 uses installNativeLibraries
        // with a CompatDelegate(4, 0) as factory, and any other kind uses a CompositeHelper(5),
        // whose makePathElements goes through BundleVerifier.
        when (kind) {
            3 -> {
                CompatDelegate.addNativeLibraryDirs(
                    classLoader,
                    nativeDirs
                )
                return
            }
            else -> {}
        }
        when (kind) {
            4 -> {
                val compatDelegateMain = CompatDelegate(4, 0)
                installNativeLibraries(classLoader, nativeDirs, compatDelegateMain)
                return
            }
            else -> {}
        }
        val keyboxMain = CompositeHelper(5)
        installNativeLibraries(classLoader, nativeDirs, keyboxMain)
    }

    companion object {
        fun installNativeLibraries(
            classLoader: ClassLoader,
            nativeDirs: HashSet<File>,
            installer: ElementFactory
        ) {
            // An empty set returns at once and leaves the loader untouched.
            if (!nativeDirs.isEmpty()) {
                // The parents of the given directories are registered, not the directories
                // themselves; duplicates collapse in the set, and a directory with no parent adds
                // null.
                val uniqueParents = HashSet<File?>()
                for (dir in nativeDirs) {
                    uniqueParents.add(dir.getParentFile())
                }
                // Reads the loader's pathList object through ReflectedObject, then wraps its
                // nativeLibraryDirectories field so it can be read and replaced.
                val dexPathList = ReflectedObject(
                    classLoader,
                    BundleVerifier.findField("pathList", classLoader),
                    Any::class.java,
                    26,
                    0
                ).get()
                val nativeLibraryDirectories =
                    ReflectedObject(
                        dexPathList,
                        BundleVerifier.findField("nativeLibraryDirectories", dexPathList),
                        List::class.java,
                        26,
                        0
                    )
                synchronized(
                    LoaderLock::class.java
                ) {
                    // A copy is merged and set back while the LoaderLock class lock is held, so
                    // any other caller locking it cannot interleave between the read and the
                    // write.
                    val newNativeDirs = ArrayList(
                        nativeLibraryDirectories.get() as MutableCollection<out File?>
                    )
                    // Only directories that are not registered yet are appended
                    uniqueParents.removeAll(newNativeDirs)
                    newNativeDirs.addAll(uniqueParents)
                    nativeLibraryDirectories.set(newNativeDirs)
                }

                val suppressedExceptions = ArrayList<Any?>()
                // Only parents not registered before get path elements, because uniqueParents was
                // trimmed inside the first lock.
                val nativeLibraryPathElements =
                    installer!!.makePathElements(dexPathList, ArrayList<Any?>(uniqueParents), suppressedExceptions)
                // Every reported failure is attached as suppressed to one zzbh, which is thrown
                // before any element is appended. An entry that is not an IOException throws
                // ClassCastException instead.
                if (!suppressedExceptions.isEmpty()) {
                    val runtimeException = zzbh("Error in makePathElements")
                    for (ex in suppressedExceptions) {
                        val exception = ex as IOException
                        try {
                            Throwable::class.java.getDeclaredMethod(
                                "addSuppressed",
                                Throwable::class.java
                            ).invoke(runtimeException, exception)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                    throw runtimeException
                }
                synchronized(
                    LoaderLock::class.java
                ) {
                    // The new elements are appended to the nativeLibraryPathElements array field
                    // under the same lock as the directory merge.
                    BundleVerifier.arrayFieldOf(
                        Any::class.java,
                        dexPathList,
                        "nativeLibraryPathElements"
                    ).append(Arrays.asList<Any?>(*nativeLibraryPathElements))
                }
            }
        }


        fun installZipDexes(
            classLoader: ClassLoader,
            apkFile: File,
            dexDir: File,
            preferDiskCache: Boolean
        ): Boolean {
            // Differs from installDex's kind 3 call only in its fifth argument, LoaderMode(3)
            // instead of a CompositeHelper(2).
            val loaderMode = LoaderMode(3)
            val lockClass = CompatDelegate.installDexElements(
                classLoader,
                apkFile,
                dexDir,
                preferDiskCache,
                loaderMode,
                "zip",
                LoaderMode(2)
            )
            return lockClass
        }

    }
}
