/*
 * hash draws a fresh 16-byte salt on each call and derives a 256-bit key, so hashing the same
 * password twice gives different strings. matches parses the stored iteration count and salt and
 * derives again with them. Because the count is read from the stored string, hashes written with
 * another iteration count still verify.
 */
package eu.storware.osserver.auth;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted PBKDF2 password hashes, stored as one string {@code iterations:salt:hash} (Base64 parts).
 */
final class PasswordHasher {

    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    // Basic credentials are checked on every request, so the cost stays moderate.
    private static final int ITERATIONS = 10_000;
    /**
     * The length is in bits: 256 bits give a 32-byte hash, which is 44 Base64 characters.
     */
    private static final int KEY_LENGTH = 256;
    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordHasher() {
    }

    static String hash(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        Base64.Encoder encoder = Base64.getEncoder();
        return ITERATIONS + ":" + encoder.encodeToString(salt) + ":"
                + encoder.encodeToString(derive(password, salt, ITERATIONS));
    }

    static boolean matches(String password, String stored) {
        // The standard Base64 alphabet contains no colon, so a string written by hash splits into
        // exactly three parts.
        String[] parts = stored.split(":");
        Base64.Decoder decoder = Base64.getDecoder();
        byte[] expected = decoder.decode(parts[2]);
        return MessageDigest.isEqual(expected, derive(password, decoder.decode(parts[1]), Integer.parseInt(parts[0])));
    }

    private static byte[] derive(String password, byte[] salt, int iterations) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, KEY_LENGTH);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot hash a password", e);
        } finally {
            // Clears the spec's copy of the password characters, even when derivation throws.
            spec.clearPassword();
        }
    }
}
