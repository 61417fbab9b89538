/*
 * Opens two SharedPreferences files: one whose keys and values are encrypted, and one plain file.
 * The constructor first checks that the library's master key spec describes a 256-bit AES-GCM key
 * for encryption and decryption, with no padding and no per-operation user authentication, and
 * throws IllegalArgumentException if any check fails. It then makes sure that key exists in the
 * Android Keystore. Only after that does it build EncryptedSharedPreferences on the key, so these
 * steps must stay in this order.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

public class SecurePreferences {

    public final SharedPreferences securePrefs;

    public final SharedPreferences plainPrefs;

    public SecurePreferences(Context context) throws GeneralSecurityException, IOException {

        KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;

        // Each check below rejects a spec that cannot serve as the master key, before anything is
        // created in the keystore.
        if (keyGenParameterSpec.getKeySize() != 256) {
            throw new IllegalArgumentException("invalid key size, want 256 bits got "
                    + keyGenParameterSpec.getKeySize() + " bits");
        }

        if (!Arrays.equals(keyGenParameterSpec.getBlockModes(),
                new String[]{KeyProperties.BLOCK_MODE_GCM})) {
            throw new IllegalArgumentException("invalid block mode, want GCM got "
                    + Arrays.toString(keyGenParameterSpec.getBlockModes()));
        }

        if (keyGenParameterSpec.getPurposes() !=
                (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(
                    "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got "
                            + keyGenParameterSpec.getPurposes());
        }

        if (!Arrays.equals(keyGenParameterSpec.getEncryptionPaddings(),
                new String[]{KeyProperties.ENCRYPTION_PADDING_NONE})) {
            throw new IllegalArgumentException("invalid padding mode, want NoPadding got "
                    + Arrays.toString(keyGenParameterSpec.getEncryptionPaddings()));
        }

        // A validity under one second would require authentication for every single use, which
        // this setup does not support.
        if (keyGenParameterSpec.isUserAuthenticationRequired() &&
                keyGenParameterSpec.getUserAuthenticationValidityDurationSeconds() < 1) {
            throw new IllegalArgumentException("per-operation authentication is not supported" +
                    " (UserAuthenticationValidityDurationSeconds must be >0)");
        }

        String keystoreAlias = keyGenParameterSpec.getKeystoreAlias();

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore has to be loaded, here with no parameters, before its aliases can
        // be queried.
        keyStore.load(null);

        // The key is generated only when it is missing, so later launches reuse it; a new key
        // could not decrypt keysets saved under the old one.
        if (!keyStore.containsAlias(keystoreAlias)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        }

        String prefFileName = "applicationPreferences";

        String keyAlias = keyGenParameterSpec.getKeystoreAlias();

        // Preference names use deterministic AES-SIV, so the same name always maps to the same
        // stored entry, while values use AES-GCM.
        EncryptedSharedPreferences.PrefKeyEncryptionScheme prefKeyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        EncryptedSharedPreferences.PrefValueEncryptionScheme prefValueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;

        // Both keysets are stored in the same preferences file; the keysets are wrapped by the
        // keystore master key named by keyAlias.
        SharedPreferences res = EncryptedSharedPreferences.create(
                prefFileName,
                keyAlias,
                context,
                prefKeyEncryptionScheme, prefValueEncryptionScheme);

        securePrefs = res;

        // Uses the same file name as PreferenceManager's default preferences, private to the app.
        plainPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

    }
}
