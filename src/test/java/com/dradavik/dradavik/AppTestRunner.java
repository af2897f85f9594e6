package com.dradavik.dradavik;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Robolectric with the stand-in server: started once per JVM on 127.0.0.1 before any app class
 * loads, the app pointed at it through the AppUrls settings. The server (and the Gson it shares
 * with tests) stays outside Robolectric's sandboxes, so every test talks to the one server.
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
}
