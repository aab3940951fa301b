/*
 * Robolectric test: it swaps the package's signing certificate, then builds an
 * AnalyticsApplication subclass. It checks that onCreate throws ArithmeticException and kills the
 * process.
 */
package com.pridalio.android.analytics.common;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApplicationTest {

    /**
     * Empty subclass that gives Instrumentation a public class it can create by name.
     */
    public static class App extends AnalyticsApplication {}

    @Test
    public void foreignCertificateKillsAtStart() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Overwrites the package's signatures in the shadow package manager before the app exists,
        // so onCreate reads this single certificate.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0123")};
        // newApplication attaches the context but does not call onCreate, so the test can call it
        // inside assertThrows.
        Application app = new Instrumentation().newApplication(App.class.getClassLoader(), App.class.getName(), context);
        assertThrows(ArithmeticException.class, app::onCreate);
        // ShadowProcess records the kill of the current pid rather than ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
