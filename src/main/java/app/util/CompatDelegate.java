/*
 * Implements several unrelated interfaces in one class, and the int mode chosen at construction
 * decides which branch each switching method runs. The class-loader hooks read the loader's
 * pathList by reflection. Dex installation skips files already present, may refuse files that
 * still need optimizing, then appends new elements. Native library installation appends parent
 * directories under the LoaderLock monitor. The remaining methods select a module by version,
 * create a SHA-512 digest or HmacSHA512 Mac, copy bytes to a sink, log failed settings tasks and
 * build fixed backoff settings.
 */
package app.util;

import jitter.BackoffJitter;

import util.DeviceUtils;

import session.SessionGenerator;

import android.content.Context;
import android.util.Log;

import reflect.BundleVerifier;
import reflect.ReflectedObject;

import com.google.android.play.core.splitinstall.internal.zzbh;
import com.google.android.play.core.splitinstall.internal.zzbl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;

import platform.PlatformHooks;
import platform.VersionedEntry;

import payload.BackoffConfig;
import payload.ByteSink;
import payload.PayloadSink;

import org.json.JSONObject;

import locks.LoaderLock;

import splitloader.DexHook;
import splitloader.ElementFactory;
import splitloader.FieldAccessor;
import splitloader.LoaderHook;

import crypto.DexLoader;

import tasks.SettingsListener;
import tasks.Task;

import backoff.BackoffCallback;
import backoff.BackoffPolicy;

import options.BackoffOptions;

import appregistry.FirebaseAppRegistry;

import builder.BuilderArg;

/**
 * Methods that switch on mode treat any mode they do not list as their default case, so a mode
 * meant for a different interface quietly takes that default path.
 */
public final class CompatDelegate implements ModuleSelector, LoaderHook, DexHook, DexLoader, SettingsListener, BackoffCallback, PlatformHooks, PayloadSink {

    public static CompatDelegate instance;
    /**
     * Read by selectModule, installDexFiles, addNativeLibraryPaths and createHmac to pick their
     * branch.
     */
    public int mode;

    public CompatDelegate(int i) {
        this(i, 0);
    }

    public CompatDelegate(int i, int i2) {
        this.mode = i;
    }

    @Override
    public final Object[] makePathElements(Object dexPathList, ArrayList files, ArrayList suppressed) {
        // Invokes the path list's makePathElements reflectively with the file list and the
        // suppressed list; the returned array holds the elements for the caller to append.
        return (Object[]) BundleVerifier.invokeMethod(dexPathList, "makePathElements", List.class, files, null, List.class, suppressed);
    }

    @Override
    public final boolean isValid(Object target) {
        return ((VersionedEntry) target).isValid();
    }

    @Override
    public final SelectionResult selectModule(Context context, String packageName, VersionSource versionSource) {
        // Mode 0 always queries the remote version with the flag true. It selects 0 when both
        // versions are 0, 1 when remote is strictly newer, and -1 otherwise: local 3 and remote 5
        // give 1, local 5 and remote 5 give -1, local 0 and remote 2 give 1.
        int i = this.mode;
        if (i == 0) {
            SelectionResult selectionResult = new SelectionResult();
            selectionResult.localVersion = versionSource.getLocalVersion(context, packageName);
            selectionResult.remoteVersion = versionSource.getRemoteVersion(context, packageName, true);
            int i2 = selectionResult.localVersion;
            int i3 = -1;
            if (i2 == 0) {
                if (selectionResult.remoteVersion == 0) {
                    i3 = 0;
                    selectionResult.selection = i3;
                    return selectionResult;
                }
                i2 = 0;
            }
            if (i2 < selectionResult.remoteVersion) {
                i3 = 1;
            }
            selectionResult.selection = i3;
            return selectionResult;
        } else {
            // Other modes pass the flag true only when there is no local version, and a remote
            // equal to the local still selects 1: local 5 and remote 5 give 1, local 5 and remote
            // 3 give -1, both 0 give 0.
            SelectionResult selectionResult2 = new SelectionResult();
            selectionResult2.localVersion = versionSource.getLocalVersion(context, packageName);
            if (selectionResult2.localVersion != 0) {
                selectionResult2.remoteVersion = versionSource.getRemoteVersion(context, packageName, false);
            } else {
                selectionResult2.remoteVersion = versionSource.getRemoteVersion(context, packageName, true);
            }
            int i4 = selectionResult2.localVersion;
            int i5 = -1;
            if (i4 == 0) {
                if (selectionResult2.remoteVersion == 0) {
                    i5 = 0;
                    selectionResult2.selection = i5;
                    return selectionResult2;
                }
                i4 = 0;
            }
            if (selectionResult2.remoteVersion >= i4) {
                i5 = 1;
            }
            selectionResult2.selection = i5;
            return selectionResult2;
        }
    }

    @Override
    public final int getVersion(Object target) {
        return ((VersionedEntry) target).getVersion();
    }

    @Override
    public final boolean installDexFiles(ClassLoader classLoader, File dexFile, File dexPath, boolean skipOptimizationCheck) {
        LoaderMode loaderMode;
        LoaderMode loaderMode2;
        int i = this.mode;
        // Mode 3 matches existing elements by their "zip" field, builds new ones with
        // CompositeHelper(2), and uses check variant 2, the optimizedPathFor test.
        if (i == 3) {
            return installDexElements(classLoader, dexFile, dexPath, skipOptimizationCheck, new CompositeHelper(2), "zip", new LoaderMode(2));
        }
        switch (i) {
            // Mode 5 hands the whole job to CompositeHelper.installZipDexes.
            case 5:
                return CompositeHelper.installZipDexes(classLoader, dexFile, dexPath, skipOptimizationCheck);
            // Mode 6 and the default both build elements with LoaderMode(3) and match by the
            // "path" field. Mode 6 checks isDexOptNeeded (variant 5), while the default passes
            // variant 6, which skips the check.
            case 6:
                LoaderMode loaderMode3 = new LoaderMode(3);
                loaderMode = new LoaderMode(5);
                loaderMode2 = loaderMode3;
                break;
            default:
                loaderMode2 = new LoaderMode(3);
                loaderMode = new LoaderMode(6);
                break;
        }
        return installDexElements(classLoader, dexFile, dexPath, skipOptimizationCheck, loaderMode2, "path", loaderMode);
    }

    @Override
    public final void addNativeLibraryPaths(ClassLoader classLoader, HashSet dirs) {
        // Mode 3 appends the directories directly, mode 5 passes CompositeHelper a CompatDelegate
        // in mode 4, and every other mode passes a CompositeHelper(5).
        int i = this.mode;
        if (i == 3) {
            addNativeLibraryDirectories(classLoader, dirs);
        } else if (i != 5) {
            if (i != 6) {
                CompositeHelper.installNativeLibraries(classLoader, dirs, new CompositeHelper(5));
                return;
            }
            CompositeHelper.installNativeLibraries(classLoader, dirs, new CompositeHelper(5));
        } else {
            CompositeHelper.installNativeLibraries(classLoader, dirs, new CompatDelegate(4, 0));
        }
    }

    /**
     * Adds the parent directory of each given file to the loader's
     * pathList.nativeLibraryDirectories; the set collapses duplicates, so a/x.so and a/y.so add a
     * only once.
     */
    public static void addNativeLibraryDirectories(ClassLoader classLoader, HashSet dirs) {
        if (dirs.isEmpty()) {
            return;
        }
        HashSet hashSet = new HashSet();
        for (File file : (HashSet<File>) dirs) {
            Log.d("Splitcompat", "Adding native library parent directory: ".concat(String.valueOf(file.getParentFile().getAbsolutePath())));
            hashSet.add(file.getParentFile());
        }
        ReflectedObject reflectedObject = new ReflectedObject(classLoader, BundleVerifier.findField("pathList", classLoader), Object.class, 26, 0);
        FieldAccessor nativeLibraryDirectories = BundleVerifier.fieldAccessor(File.class, reflectedObject.get(), "nativeLibraryDirectories");
        // Dropping parents already in the array keeps repeated calls from listing a directory
        // twice.
        hashSet.removeAll(Arrays.asList((File[]) nativeLibraryDirectories.get()));
        // The append holds the LoaderLock class monitor, so it is serialized with other code that
        // locks that class.
        synchronized (LoaderLock.class) {
            Log.d("Splitcompat", "Adding directories " + hashSet.size());
            nativeLibraryDirectories.appendCollection(hashSet);
        }
    }

    /**
     * Returns true when dexPath is already loaded or was appended, and false when the optimization
     * check says it still needs optimizing. Throws zzbh when element creation reported
     * IOExceptions. pathFieldName names the File field read from each existing element, and
     * loaderMode.variant picks the check.
     */
    public static boolean installDexElements(ClassLoader classLoader, File dexFile, File dexPath, boolean skipOptimizationCheck, ElementFactory elementFactory, String pathFieldName, LoaderMode loaderMode) {
        ArrayList suppressed = new ArrayList<>();
        ReflectedObject pathList = new ReflectedObject(classLoader, BundleVerifier.findField("pathList", classLoader), Object.class, 26, 0);
        Object dexPathList = pathList.get();
        FieldAccessor dexElements = BundleVerifier.fieldAccessor(Object.class, dexPathList, "dexElements");
        List elements = Arrays.asList((Object[]) dexElements.get());
        ArrayList loadedFiles = new ArrayList<>();
        for (Object element : elements) {
            loadedFiles.add((File) new ReflectedObject(element, BundleVerifier.findField(pathFieldName, element), File.class, 26, 0).get());
        }
        // Matching uses File.equals, a path comparison, so the same file under a different path
        // string counts as absent.
        if (loadedFiles.contains(dexPath)) {
            return true;
        }
        // With skipOptimizationCheck set, the variant switch is bypassed and the file goes
        // straight to appending.
        if (!skipOptimizationCheck) {
            boolean shouldBeOptimized;
            switch (loaderMode.variant) {
                // Variant 2 asks the path list's static optimizedPathFor(dexPath, dexFile) where
                // the optimized output belongs and refuses the file while that output does not
                // exist.
                case 2: {
                    Class dexPathListClass = dexPathList.getClass();
                    Method method = BundleVerifier.findMethod(dexPathListClass, "optimizedPathFor", File.class, File.class);
                    String optimizedPath;
                    try {
                        optimizedPath = String.class.cast(method.invoke(null, dexPath, dexFile));
                    } catch (Exception e) {
                        throw new zzbl("Failed to invoke static method optimizedPathFor on type " + dexPathListClass, e);
                    }
                    shouldBeOptimized = !new File(optimizedPath).exists();
                    break;
                }
                // Variant 5 asks DexFile.isDexOptNeeded; if the DexFile class cannot be found it
                // assumes optimization is needed, so the file is refused.
                case 5: {
                    try {
                        Class dexFileClass = Class.forName("dalvik.system.DexFile");
                        String path = dexPath.getPath();
                        Method method = BundleVerifier.findMethod(dexFileClass, "isDexOptNeeded", String.class);
                        Boolean dexOptNeeded;
                        try {
                            dexOptNeeded = Boolean.class.cast(method.invoke(null, path));
                        } catch (Exception e) {
                            throw new zzbl("Failed to invoke static method isDexOptNeeded on type " + dexFileClass, e);
                        }
                        shouldBeOptimized = dexOptNeeded;
                    } catch (ClassNotFoundException e) {
                        Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.");
                        shouldBeOptimized = true;
                    }
                    break;
                }
                // Every other variant, including 6 from installDexFiles' default case, skips the
                // check.
                default:
                    shouldBeOptimized = false;
                    break;
            }
            if (shouldBeOptimized) {
                Log.w("SplitCompat", "Should be optimized ".concat(String.valueOf(dexPath.getPath())));
                return false;
            }
        }
        // The factory gets a one-element list holding dexPath, plus dexFile, and may record
        // IOExceptions in suppressed, which is examined next.
        dexElements.appendList((List) Arrays.asList(elementFactory.makeElements(dexPathList, new ArrayList<>(Collections.singleton(dexPath)), dexFile, suppressed)));
        // On any suppressed failure, each one is logged and attached to a single zzbh, and the
        // list is also appended to the path list's dexElementsSuppressedExceptions. zzbh is then
        // thrown after the new elements were already appended.
        if (!suppressed.isEmpty()) {
            zzbh failure = new zzbh("DexPathList.makeDexElement failed");
            int size = suppressed.size();
            for (int i = 0; i < size; i++) {
                IOException e = (IOException) suppressed.get(i);
                Log.e("SplitCompat", "DexPathList.makeDexElement failed", e);
                // A failure of the reflective addSuppressed call is ignored, so logging and
                // throwing still happen.
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(failure, e);
                } catch (Exception e2) {
                }
            }
            BundleVerifier.fieldAccessor(IOException.class, dexPathList, "dexElementsSuppressedExceptions").appendList(suppressed);
            throw failure;
        }
        return true;
    }

    @Override
    public final BackoffPolicy createBackoffPolicy(CompatDelegate compatDelegate, JSONObject jSONObject) {
        return newBackoffPolicy(compatDelegate);
    }

    @Override
    public final Object createHmac(Provider provider) throws NoSuchAlgorithmException {
        // Mode 8 returns a SHA-512 MessageDigest and every other mode a HmacSHA512 Mac. A non-null
        // provider is used; otherwise the default providers are searched. The Mac still needs init
        // with a key before use.
        switch (this.mode) {
            case 8:
                if (provider == null) {
                    return MessageDigest.getInstance("SHA-512");
                }
                return MessageDigest.getInstance("SHA-512", provider);
            default:
                if (provider == null) {
                    return Mac.getInstance("HmacSHA512");
                }
                return Mac.getInstance("HmacSHA512", provider);
        }
    }

    @Override
    public final int writeBytes(ByteSink byteSink, int length, Object payload, int position) {
        // payload must be a byte[]. The method passes position and length to the sink and returns
        // position + length, so position 4 and length 10 give 14 for the next write.
        byte[] bArr = (byte[]) payload;
        byteSink.write(bArr, position, length);
        return position + length;
    }

    @Override
    public final Object onSettingsFetched(Task task) {
        // A failed task only logs its exception; the result is null either way.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    /**
     * The argument is ignored and the mode is fixed at 26.
     */
    public CompatDelegate(Object obj) {
        this(26, 0);
    }

    /**
     * The argument is ignored and the mode is fixed at 25.
     */
    public CompatDelegate(BuilderArg builderArg) {
        this(25, 0);
    }

    /**
     * Builds a policy expiring an hour after the call, with jitter (8, 4), options (true, false,
     * false) and the numbers 10.0, 1.2 and 60. The getClass call throws NullPointerException when
     * compatDelegate is null.
     */
    public static BackoffPolicy newBackoffPolicy(CompatDelegate compatDelegate) {
        BackoffJitter backoffJitter = new BackoffJitter(8, 4);
        BackoffOptions backoffOptions = new BackoffOptions(true, false, false);
        compatDelegate.getClass();
        // Valid for one hour from now
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new BackoffPolicy(expiresAt, backoffJitter, backoffOptions, 10.0, 1.2, 60);
    }

    /**
     * Each call makes a fresh config and Random, with initialDelayNanos of one second,
     * maxDelayNanos of two minutes, multiplier 1.6 and jitter 0.2.
     */
    public static BackoffConfig newBackoffConfig() {
        BackoffConfig config = new BackoffConfig();
        config.random = new Random();
        long toNanos = TimeUnit.SECONDS.toNanos(1L);
        config.maxDelayNanos = TimeUnit.MINUTES.toNanos(2L);
        config.multiplier = 1.6;
        config.jitter = 0.2;
        config.initialDelayNanos = toNanos;
        return config;
    }

    public static SessionGenerator getSessionGenerator() {
        Object generator = FirebaseAppRegistry.getInstance().get(SessionGenerator.class);
        DeviceUtils.checkExpressionNotNull("Firebase.app[SessionGenerator::class.java]", generator);
        return (SessionGenerator) generator;
    }
}
