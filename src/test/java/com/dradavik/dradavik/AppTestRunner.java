package com.dradavik.dradavik;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import stubserver.StubServer;

/**
 * Robolectric with the stand-in server: started once per JVM on 127.0.0.1 before any app class
 * loads, the app pointed at it through the AppUrls settings. The server (and the Gson it shares
 * with tests) stays outside Robolectric's sandboxes, so every test talks to the one server.
 *
 * Each test runs the app as one process run. Robolectric gives every test a new Application and
 * data directory but keeps the loaded classes, so the app's process-wide singletons would stay bound
 * to the previous test's app (WorkManager, which DradavikApp initialises once per process, and
 * WorkerHelper; the Room database and its repositories; UserRegistry's cached user; the requests
 * WebServiceManager holds for a replay), and its background work would go on into the next test.
 * After each test the process ends as a real one would: the start-up tasks queued on AsyncTask's
 * serial executor finish, network calls are cancelled, WorkManager's work is cancelled and its
 * workers stopped, the database is closed, and the singletons are dropped, so the next test's
 * DradavikApp.onCreate builds them again for its own Application.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.start(0);
        } catch (IOException e) {
            throw new InitializationError(e);
        }
        StubServer.applySystemProperties();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    /** As a device does when the process starts, the manifest's providers (Picasso's) are created before the app's code runs. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            endAppProcess(bootstrappedMethod.getDeclaringClass().getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException("could not end the app's process state after " + method.getName(), e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static void endAppProcess(ClassLoader app) throws Exception {
        if (field(app, "com.dradavik.dradavik.DradavikApp", "appContext").get(null) == null) {
            return; // the app never started in this sandbox
        }
        drain((Executor) Class.forName("android.os.AsyncTask", true, app).getField("SERIAL_EXECUTOR").get(null));
        Method cancelRequests = Class.forName("com.dradavik.dradavik.network.wsmanager.WebServiceManager", true, app)
                .getDeclaredMethod("cancelAllRequests");
        cancelRequests.setAccessible(true);
        cancelRequests.invoke(null);
        Field workManager = field(app, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        Object work = workManager.get(null);
        if (work != null) {
            Object cancelled = work.getClass().getMethod("cancelAllWork").invoke(work);
            Future<?> done = (Future<?>) Class.forName("androidx.work.Operation", true, app).getMethod("getResult").invoke(cancelled);
            try {
                done.get(5, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                System.out.println("[AppTestRunner] cancelling the app's work took over 5 s");
            }
            Object configuration = work.getClass().getMethod("getConfiguration").invoke(work);
            Object workers = configuration.getClass().getMethod("getExecutor").invoke(configuration);
            if (workers instanceof ExecutorService) ((ExecutorService) workers).shutdownNow();
        }
        workManager.set(null, null);
        field(app, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance").set(null, null);
        field(app, "com.dradavik.dradavik.workmanager.WorkerHelper", "sInstance").set(null, null);
        Field database = field(app, "com.dradavik.dradavik.database.DradavikDatabase", "INSTANCE");
        Object openDatabase = database.get(null);
        if (openDatabase != null) openDatabase.getClass().getMethod("close").invoke(openDatabase);
        database.set(null, null);
        field(app, "com.dradavik.dradavik.database.DatabaseRepository", "INSTANCE").set(null, null);
        field(app, "com.dradavik.dradavik.database.staticData.StaticDataRepository", "INSTANCE").set(null, null);
        field(app, "com.dradavik.dradavik.utils.UserRegistry", "userDetail").set(null, null);
        field(app, "com.dradavik.dradavik.utils.UserRegistry", "loaded").set(null, false);
        ((List<?>) field(app, "com.dradavik.dradavik.network.wsmanager.WebServiceManager", "failedRequestList").get(null)).clear();
    }

    /** Waits (5 s at most) until what is queued on the executor now has run. */
    private static void drain(Executor executor) throws InterruptedException {
        CountDownLatch reached = new CountDownLatch(1);
        executor.execute(reached::countDown);
        if (!reached.await(5, TimeUnit.SECONDS)) {
            System.out.println("[AppTestRunner] background tasks of the app still running after 5 s");
        }
    }

    private static Field field(ClassLoader loader, String className, String name) throws Exception {
        Field f = Class.forName(className, true, loader).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
