package com.drasatix.player;

import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener: initialises BouncyCastle's two DRBG classes once per test JVM, on one thread, before any
 * test. Robolectric loads org.bouncycastle outside its sandboxes, so this holds for every test of the JVM. With
 * BouncyCastle as the first provider (DashApp's start-up), the app's start-up threads each opened a keystore under
 * Robolectric; the first initialised one of the two classes, the second the other, and each waited for the other's.
 */
public class SecureRandomWarmUp extends RunListener {

    public SecureRandomWarmUp() throws ClassNotFoundException {
        Class.forName("org.bouncycastle.jcajce.provider.drbg.DRBG$Default");
        Class.forName("org.bouncycastle.jcajce.provider.drbg.DRBG$NonceAndIV");
    }
}
