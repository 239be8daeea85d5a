// Stand-in for the app's backend, not the real thing: the JUnit runner that starts the test server.
package stubserver;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * A RobolectricTestRunner that starts the stand-in server once per JVM ({@link StubServer#start()}) and keeps
 * the package "stubserver" out of Robolectric's sandbox class loader, so tests and the server share one Store.
 * Use with {@code @RunWith(stubserver.StubRunner.class)}.
 */
public class StubRunner extends RobolectricTestRunner {

    public StubRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                // Robolectric reuses a sandbox whose configuration is equal, and packages left out do not count
                // in that comparison: naming a class keeps a plain RobolectricTestRunner's sandbox (with its own
                // copy of the server classes) from being reused here.
                .doNotAcquireClass("stubserver.StubServer")
                .build();
    }
}
