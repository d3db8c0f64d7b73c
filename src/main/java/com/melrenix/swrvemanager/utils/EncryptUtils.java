package com.melrenix.swrvemanager.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static key state is shared by every caller, so the first key created here is reused by
 * aesEncrypt and exported by rsaEncrypt until the process ends.
 */
public class EncryptUtils {
    private static PublicKey pubKey;
    private static Key secretKey;
    private static final String PUBLIC_PEM_FILE_NAME = "pub.pem";
    private static final String KEYGEN_SPEC = "PBKDF2WithHmacSHA1";
    private static final int KEY_LENGTH = 256;
    private static final int ITERATIONS = 32768;

    /** Encrypts a string using secretkey **/
    public static String aesEncrypt(String secretKeyStr, String strToEncrypt) throws Exception {
        byte[] enc;
        byte[] iv;
        // The key is derived only on the first call; later calls ignore secretKeyStr and keep
        // using the cached key.
        if (secretKey == null) {
            try {
                secretKey = keyGen(secretKeyStr);
            } catch (Exception e) {
                Log.e("ContentValues", "aesEncrypt: " + e.getMessage());
                // keyGen returns null instead of throwing on factory errors, so a null key shows
                // up later as a failure in cipher.init.
                throw new Exception("Unable to get secretKey: " + e.getMessage());
            }
        }
        // CBC needs a fresh IV for every message; the IV is sent in clear ahead of the ciphertext
        // so the receiver can decrypt.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

        // A random number is required for the block cipher mode.
        SecureRandom rnd = SecureRandom.getInstance("SHA1PRNG");

        // create a randomized buffer with block size of the cipher.
        iv = new byte[cipher.getBlockSize()];
        rnd.nextBytes(iv);
        AlgorithmParameterSpec ivParams = new IvParameterSpec(iv);

        // getBytes() uses the platform default charset, so the receiver must decode with that same
        // charset.
        byte[] stringBytes = strToEncrypt.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);
        enc = cipher.doFinal(stringBytes);

        // Put iv and enc together in one array (IV||enc).
        byte[] ivenc = new byte[iv.length + enc.length];
        System.arraycopy(iv, 0, ivenc, 0, iv.length);
        System.arraycopy(enc, 0, ivenc, iv.length, enc.length);
        return Base64.encodeToString(ivenc, Base64.NO_WRAP);
    }

    /**
     * Precondition: aesEncrypt must have run first, otherwise secretKey is null and getEncoded
     * throws.
     */
    public static String rsaEncrypt(Context context) throws Exception {
        byte[] enc;
        if (pubKey == null) {
            pubKey = getPublicKey(context);
        }
        // The RSA payload is the Base64 text of the AES key, not the raw key bytes.
        String encodedSecretKey = Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);

        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        // The explicit OAEP parameters pin SHA-1 for both the digest and MGF1, so the receiver
        // must decrypt with the same settings.
        OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey, oaepSpec);
        // A 256 bit key becomes 44 Base64 characters, which is at most 62, so blockCipher encrypts
        // it with a single doFinal call.
        enc = blockCipher(encodedSecretKey.getBytes(), cipher, Cipher.ENCRYPT_MODE);
        return Base64.encodeToString(enc, Base64.NO_WRAP);
    }

    /** Generate a 256 bit key **/
    private static Key keyGen(String secretKeyStr) throws UnsupportedEncodingException {
        SecretKeyFactory factory;
        try {
            factory = SecretKeyFactory.getInstance(KEYGEN_SPEC);
        } catch (NoSuchAlgorithmException e) {
            Log.e("ContentValues", "The impossible happened: " + e.getMessage());
            return null;
        }

        // The password is a fresh random UUID, so every derivation produces a different key;
        // secretKeyStr only supplies the salt.
        String strKey = UUID.randomUUID().toString();
        byte[] salt = secretKeyStr.getBytes("UTF-8");

        KeySpec spec = new PBEKeySpec(strKey.toCharArray(), salt, ITERATIONS, KEY_LENGTH);
        SecretKey tmpKey = null;
        try {
            tmpKey = factory.generateSecret(spec);
        } catch (InvalidKeySpecException e) {
            Log.e("ContentValues", "The impossible happened again! - " + e.getMessage());
            return null;
        }

        // PBKDF2 output is wrapped as an AES key of KEY_LENGTH bits, which is 32 bytes.
        return new SecretKeySpec(tmpKey.getEncoded(), "AES");
    }

    private static PublicKey getPublicKey(Context context) throws Exception {
        InputStream is = context.getAssets().open(PUBLIC_PEM_FILE_NAME);
        // available() is taken as the full file size and a single read() is assumed to fill the
        // buffer.
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        // The asset is decoded from Base64 twice: once for the whole file, and again for the PEM
        // body once its armor lines are removed.
        buffer = Base64.decode(buffer, Base64.NO_WRAP);
        // Drop the Begin and End lines from the file.
        String script = new String(buffer, "UTF-8");
        // Removes the BEGIN and END armor lines, including an optional CRLF or LF after each.
        script = script.replaceAll("(-+BEGIN PUBLIC KEY-+\\r?\\n?|-+END PUBLIC KEY-+\\r?\\n?)", "");
        buffer = Base64.decode(script, Base64.NO_WRAP);
        // Recover key from ASN.1 encoding.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }


    private static byte[] blockCipher(byte[] bytes, Cipher cipher, int mode) throws IllegalBlockSizeException, BadPaddingException {
        // data that fits in a single encryption block is processed in one step
        if (mode == Cipher.ENCRYPT_MODE && bytes.length <= 62) {
            return cipher.doFinal(bytes);
        }

        // string initialize 2 buffers.
        // scrambled will hold intermediate results
        byte[] scrambled = new byte[0];

        // toReturn will hold the total result
        byte[] toReturn = new byte[0];
        // if we encrypt we use 62 byte long blocks. Decryption requires 128 byte long blocks (because of RSA)
        int length = (mode == Cipher.ENCRYPT_MODE) ? 62 : 128;

        // another buffer. this one will hold the bytes that have to be modified in this step
        byte[] buffer = new byte[length];

        // Each full chunk is flushed when i reaches a multiple of length, before the current byte
        // is copied in, and the last partial chunk is flushed after the loop.
        for (int i = 0; i < bytes.length; i++) {

            // if we filled our buffer array we have our block ready for de- or encryption
            if ((i > 0) && (i % length == 0)) {
                //execute the operation
                scrambled = cipher.doFinal(buffer);
                // add the result to our total result.
                toReturn = appendBytes(toReturn, scrambled);
                // here we calculate the length of the next buffer required
                int newlength = length;

                // if the next block would run past the end of the bytes array, size it from the array length.
                if (i + length > bytes.length) {
                    // This sizes the next buffer as bytes.length - 1, not as the number of bytes
                    // that remain.
                    newlength = bytes.length - 1;
                }
                // clean the buffer array
                buffer = new byte[newlength];
            }
            // copy byte into our buffer.
            buffer[i % length] = bytes[i];
        }

        // this step is needed if we had a trailing buffer.
        // example: we encrypt 70 bytes. 62 bytes per run means we "forgot" the last 8 bytes. they are in the buffer array
        scrambled = cipher.doFinal(buffer);
        // final step before we can return the modified data.
        toReturn = appendBytes(toReturn, scrambled);
        // The result is the concatenation of one cipher output per chunk, in input order.
        return toReturn;
    }

    /**
     * Returns a new array holding prefix then suffix; neither input is changed.
     */
    private static byte[] appendBytes(byte[] prefix, byte[] suffix) {
        byte[] toReturn = new byte[prefix.length + suffix.length];
        for (int i = 0; i < prefix.length; i++) {
            toReturn[i] = prefix[i];
        }
        for (int i = 0; i < suffix.length; i++) {
            toReturn[i + prefix.length] = suffix[i];
        }
        return toReturn;
    }
}
