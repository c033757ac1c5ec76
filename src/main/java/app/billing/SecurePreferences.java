/*
 * Encrypts strings for storage. put seals a value under the key from key(), puts the IV in front
 * and stores the Base64 text in the SecurePreferences file, which x_2.f reads back. key() makes a
 * 256-bit AES key on first use and stores it as Base64 in SecurePreferencesKey, so every later
 * call rebuilds the same key from that text. Crypto failures in put come out as b5.a_2.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * SecurePreferences: values are stored AES-GCM encrypted, as Base64 of the IV and the
 * ciphertext, under a key that the app makes once and keeps in its private storage.
 */
public final class SecurePreferences {
    /** Encrypts value and stores it under key in the "SecurePreferences" SharedPreferences. */
    public static void put(Context context, String key, String value) throws b5.a_2 {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context));
            // Initialising for encryption without parameters makes the cipher pick a fresh IV,
            // read back here; x_2.f expects it to take the first 12 bytes of what is stored.
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] stored = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
            context.getSharedPreferences("SecurePreferences", 0).edit().putString(key, Base64.encodeToString(stored, Base64.NO_WRAP)).commit();
        } catch (GeneralSecurityException exception) {
            throw new b5.a_2(exception);
        }
    }

    /** The app's AES key, made on first use. */
    public static synchronized SecretKey key(Context context) throws GeneralSecurityException {
        SharedPreferences keys = context.getSharedPreferences("SecurePreferencesKey", 0);
        String encoded = keys.getString("key", null);
        // The method is synchronized so two threads that both find no key can't each make and
        // store a different one; the 32 key bytes give 44 Base64 characters.
        if (encoded == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            encoded = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            keys.edit().putString("key", encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }
}
