package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import c.c.c.a.h_2;
import c.c.c.a.r;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

public class SecurePreferences {

    public final SharedPreferences securePrefs;

    public final SharedPreferences plainPrefs;

    public SecurePreferences(Context context) throws GeneralSecurityException, IOException {

        // The spec must describe a 256-bit AES-GCM key for encrypt and decrypt with no padding;
        // each check below rejects any other spec.
        KeyGenParameterSpec keyGenParameterSpec = b.u.a.b_2.a;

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

        // Authentication bound to each single use cannot work here, so a validity window of at
        // least one second is required.
        if (keyGenParameterSpec.isUserAuthenticationRequired() &&
                keyGenParameterSpec.getUserAuthenticationValidityDurationSeconds() < 1) {
            throw new IllegalArgumentException("per-operation authentication is not supported" +
                    " (UserAuthenticationValidityDurationSeconds must be >0)");
        }

        String keystoreAlias = keyGenParameterSpec.getKeystoreAlias();

        // The Android keystore must be loaded before aliases can be queried.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // Generates the master key only once; later launches reuse the stored key, so existing
        // preferences stay readable.
        if (!keyStore.containsAlias(keystoreAlias)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        }

        String prefFileName = "applicationPreferences";

        String keyAlias = keyGenParameterSpec.getKeystoreAlias();

        // Names are encrypted deterministically so the same name always maps to the same stored
        // entry; values use randomised GCM.
        b.u.a.a_2.b_2 prefKeyEncryptionScheme = b.u.a.a_2.b_2.AES256_SIV;
        b.u.a.a_2.c_2 prefValueEncryptionScheme = b.u.a.a_2.c_2.AES256_GCM;

        // reading the static field makes sure the config class is initialized
        int daeadConfigField = c.c.c.a.u.b_2.a;

        // Registration must finish before keysets are built or read below.
        r.f(new c.c.c.a.u.a_2(), true);
        r.g(new c.c.c.a.u.c_2());

        c.c.c.a.t.a_2.a();

        c.c.c.a.v.a.a_2.b_2 keysetHandleBuilder =
                new c.c.c.a.v.a.a_2.b_2();

        keysetHandleBuilder.e = prefKeyEncryptionScheme.d;
        // Both keysets are stored in the same preferences file under fixed names; renaming either
        // makes existing data unreadable.
        keysetHandleBuilder.d(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", prefFileName);

        // The keysets are wrapped by the keystore master key named by this URI.
        String keyUri = "android-keystore://" + keyAlias;
        if (!keyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        keysetHandleBuilder.c_4 = keyUri;

        c.c.c.a.v.a.a_2 provider1 = keysetHandleBuilder.a();
        h_2 keysetHandle1;
        // Reads the handle while holding the provider's lock.
        synchronized (provider1) {
            keysetHandle1 = provider1.c_4.b();
        }

        c.c.c.a.v.a.a_2.b_2 keysetHandleBuilder2 =
                new c.c.c.a.v.a.a_2.b_2();

        keysetHandleBuilder2.e = prefValueEncryptionScheme.d;
        keysetHandleBuilder2.d(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", prefFileName);

        String keyUri2 = "android-keystore://" + keyAlias;
        if (!keyUri2.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        keysetHandleBuilder2.c_4 = keyUri2;

        c.c.c.a.v.a.a_2 provider2 = keysetHandleBuilder2.a();
        h_2 keysetHandle2;
        synchronized (provider2) {
            keysetHandle2 = provider2.c_4.b();
        }

        // The name keyset yields the deterministic primitive and the value keyset the randomised
        // one; swapping them breaks lookups.
        c.c.c.a.c_2 daead = keysetHandle1.b(c.c.c.a.c_2.class);
        c.c.c.a.a_2 aead = keysetHandle2.b(c.c.c.a.a_2.class);

        SharedPreferences res = new b.u.a.a_2(
                prefFileName,
                keyAlias,
                context.getSharedPreferences(
                        prefFileName,
                        Context.MODE_PRIVATE
                ),
                aead, daead);

        securePrefs = res;

        // Default preferences file, left unencrypted for values that need no protection.
        plainPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

    }
}
