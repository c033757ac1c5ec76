/*
 * Undoes SecurePreferences.put. The Base64 text is split into a 12-byte IV and the rest, the
 * ciphertext with its 128-bit tag, which is checked and decrypted under key(). A 33-byte value
 * leaves 21 bytes to decrypt, 16 of them tag, giving 5 bytes of text.
 */
package u5;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import app.billing.SecurePreferences;

/**
 * Reads back what SecurePreferences.put stored.
 */
public final class x_2 {
    /** Decrypts a stored value; throws b5.a_2 when it is not one the app's key sealed. */
    public static String f(Context context, String stored) throws b5.a_2 {
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, SecurePreferences.key(context), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException exception) {
            throw new b5.a_2(exception);
        }
    }
}
