/*
 * The JUnit runner every test class here uses through @RunWith. It changes Robolectric's sandbox
 * class loading for one package only.
 */
package com.mivorio.dev658979.app707328;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, loading org.apache.http from httpclient rather than android-all's legacy copy. */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage leaves org.apache.http to the normal class loader, so the test
        // classpath's copy is used instead of the instrumented one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http").build();
    }
}
