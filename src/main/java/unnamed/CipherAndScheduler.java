/*
 * Holds two unrelated roles that share fields. Built from a cache and a scheduler, it keeps
 * per-message timeout runnables in a map and posts them on the cache's handler; built from GCM
 * parameters, it encrypts stream segments with AES-GCM under a key derived from a random salt,
 * keeping a 7-byte nonce prefix and a header buffer. Each method casts the fields to what its own
 * constructor stored, so calling a method of the other role fails with ClassCastException.
 */
package unnamed;

import android.os.Handler;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CipherAndScheduler implements SegmentCipher {
    public final Object keyHolder;
    public final Object lock;
    public final Object storage;

    /**
     * Timeout role: post delay, set to 90 minutes, which is 5,400,000 ms. GCM role: segment
     * counter, starting at 0 and advanced after each cipher init.
     */
    public long timeoutMillis;

    public CipherAndScheduler(CacheWrapper cache, AlarmScheduler scheduler) {
        long timeout = TimeUnit.MINUTES.toMillis(90L);
        this.keyHolder = cache;
        this.cipher = scheduler;
        this.timeoutMillis = timeout;
        this.lock = new Object();
        this.storage = new LinkedHashMap();
    }

    public final Object cipher;

    public CipherAndScheduler(GcmHkdfStreamingParams params, byte[] associatedData) throws GeneralSecurityException {
        this.cipher = (Cipher) CryptoFactory.CIPHER.provider.getInstance("AES/GCM/NoPadding");
        this.timeoutMillis = 0L;
        byte[] randomBytes = SecureRandomUtil.randomBytes(params.keySizeInBytes);
        this.lock = SecureRandomUtil.randomBytes(7);
        ByteBuffer allocate = ByteBuffer.allocate(params.getHeaderLength());
        this.storage = allocate;
        allocate.put((byte) params.getHeaderLength());
        allocate.put(randomBytes);
        allocate.put((byte[]) this.lock);
        ((Buffer) allocate).flip();
        // Derives only keySizeInBytes bytes, all of them the AES key, since GCM needs no separate
        // MAC key.
        byte[] derivedKey = MathUtils2.deriveKey(params.keyMaterial, randomBytes, params.hkdfAlgorithm, associatedData, params.keySizeInBytes);
        this.keyHolder = new SecretKeySpec(derivedKey, "AES");
    }

    @Override
    public final synchronized void decryptSegment(ByteBuffer plaintext, ByteBuffer ciphertext) throws GeneralSecurityException {
        // Mode 1 is Cipher.ENCRYPT_MODE, so this encrypts; the true flag is what sets its spec
        // apart from encryptSegment's.
        AlgorithmParameterSpec aeadSpecForEncryption = GcmHkdfStreamingParams.gcmSpecForSegment((byte[]) this.lock, this.timeoutMillis, true);
        ((Cipher) this.cipher).init(1, (SecretKeySpec) this.keyHolder, aeadSpecForEncryption);
        this.timeoutMillis++;
        ((Cipher) this.cipher).doFinal(plaintext, ciphertext);
    }

    @Override
    public final synchronized void encryptSegment(ByteBuffer part1, ByteBuffer part2, ByteBuffer ciphertext) throws GeneralSecurityException {
        AlgorithmParameterSpec aeadSpecForEncryption = GcmHkdfStreamingParams.gcmSpecForSegment((byte[]) this.lock, this.timeoutMillis, false);
        ((Cipher) this.cipher).init(1, (SecretKeySpec) this.keyHolder, aeadSpecForEncryption);
        this.timeoutMillis++;
        // With an empty part2 the whole segment is part1 and goes through doFinal alone; otherwise
        // both parts are fed in order, and doFinal appends the GCM tag.
        if (part2.hasRemaining()) {
            ((Cipher) this.cipher).update(part1, ciphertext);
            ((Cipher) this.cipher).doFinal(part2, ciphertext);
            return;
        }
        ((Cipher) this.cipher).doFinal(part1, ciphertext);
    }

    @Override
    public final ByteBuffer getHeader() {
        return ((ByteBuffer) this.storage).asReadOnlyBuffer();
    }

    public final void cancelTimeout(Message2 message) {
        Runnable runnable;
        synchronized (this.lock) {
            runnable = (Runnable) ((LinkedHashMap) this.storage).remove(message);
        }
        // The map removal runs under the lock and removeCallbacks after it; a message never
        // scheduled yields null, and nothing is cancelled.
        if (runnable != null) {
            ((Handler) ((CacheWrapper) this.keyHolder).handler).removeCallbacks(runnable);
        }
    }

    public final void scheduleTimeout(Message2 message) {
        // Scheduling the same message again replaces its map entry, so cancelTimeout then reaches
        // only the newest runnable.
        TaskRunnable taskRunnable = new TaskRunnable(this, message, 18);
        synchronized (this.lock) {
            ((LinkedHashMap) this.storage).put(message, taskRunnable);
        }
        ((Handler) ((CacheWrapper) this.keyHolder).handler).postDelayed(taskRunnable, this.timeoutMillis);
    }
}
