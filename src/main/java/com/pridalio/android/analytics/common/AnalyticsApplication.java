/*
 * Checks at startup that the app's first signing certificate hashes to a fixed value and ends the
 * process otherwise.
 */
package com.pridalio.android.analytics.common;

import android.app.Application;
import android.content.pm.PackageManager;

public abstract class AnalyticsApplication extends Application {

    /**
     * signature verification
     */
    private void verifySignature() {
        try {
            // Only the first signature's hashCode is compared.
            int hash = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode();
            int validHash = 1961694519;
            if(hash != validHash) {
                // signed with an unexpected certificate: kill the process
                android.os.Process.killProcess(android.os.Process.myPid());
                // Dividing by zero throws ArithmeticException, which the catch below rethrows.
                int unused=1/0;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so a mismatch stops startup before base setup.
        verifySignature();
        super.onCreate();
    }

    // rethrows any throwable without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged, and the return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
