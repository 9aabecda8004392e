package crypto;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import config.ConfigStore;

/**
 * Cipher of the settings file that Config exports and imports: AES/CBC/PKCS5Padding with this
 * class's key and IV, the result as Base64 text. The format is this app's own.
 */
public final class ConfigCipher {
    private static final byte[] KEY_BYTES = {-58,84,-120,-84,1,-51,-68,40,63,-65,65,-42,79,-77,-66,-43};
    private static final byte[] IV_BYTES = {-9,74,-73,-57,-118,-66,-64,-62,13,-127,33,-112,-30,74,64,-26};

    public final ConfigStore store = new ConfigStore();
    public final SecretKeySpec key = new SecretKeySpec(KEY_BYTES, "AES");
    public final IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
    public final Context context;

    public ConfigCipher(Context context) {
        this.context = context;
    }

    public String encrypt(String text, SecretKeySpec key, IvParameterSpec iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Throws when text is not Base64 or not encrypted with this key. */
    public String decrypt(String text, SecretKeySpec key, IvParameterSpec iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
