// Stands in for com.tozny.crypto.android.AesCbcWithIntegrity (java-aes-crypto, which no registry
// serves): AES-128-CBC with PKCS5 padding for confidentiality and HMAC-SHA256 over IV + cipher
// text for integrity, through javax.crypto. Keys and cipher texts have string forms that parse
// back: "base64(aesKey):base64(hmacKey)" and "base64(iv):base64(mac):base64(cipherText)".
package com.tozny.crypto.android;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcWithIntegrity {
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String CIPHER = "AES";
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    private static final String PBE_ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int AES_KEY_LENGTH_BITS = 128;
    private static final int HMAC_KEY_LENGTH_BITS = 256;
    private static final int IV_LENGTH_BYTES = 16;
    private static final int BASE64_FLAGS = Base64.NO_WRAP;
    private static final String UTF_8 = "UTF-8";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Parses the string form written by SecretKeys.toString(). */
    public static SecretKeys keys(String keysStr) throws InvalidKeyException {
        String[] parts = keysStr.split(":");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Cannot parse aesKey:hmacKey");
        }
        byte[] confidentialityKey = Base64.decode(parts[0], BASE64_FLAGS);
        if (confidentialityKey.length != AES_KEY_LENGTH_BITS / 8) {
            throw new InvalidKeyException("Base64 decoded key is not " + AES_KEY_LENGTH_BITS + " bits");
        }
        byte[] integrityKey = Base64.decode(parts[1], BASE64_FLAGS);
        if (integrityKey.length != HMAC_KEY_LENGTH_BITS / 8) {
            throw new InvalidKeyException("Base64 decoded key is not " + HMAC_KEY_LENGTH_BITS + " bits");
        }
        return new SecretKeys(new SecretKeySpec(confidentialityKey, CIPHER),
                new SecretKeySpec(integrityKey, HMAC_ALGORITHM));
    }

    /** A random AES key and a random HMAC key. */
    public static SecretKeys generateKey() throws GeneralSecurityException {
        // Before generating keys, the library first applies its PRNG fixes for early Android
        // releases, and it does the same in generateKeyFromPassword; this stub draws from RANDOM
        // with no such step.
        KeyGenerator keyGen = KeyGenerator.getInstance(CIPHER);
        keyGen.init(AES_KEY_LENGTH_BITS, RANDOM);
        SecretKey confidentialityKey = keyGen.generateKey();
        byte[] integrityKeyBytes = new byte[HMAC_KEY_LENGTH_BITS / 8];
        RANDOM.nextBytes(integrityKeyBytes);
        return new SecretKeys(confidentialityKey, new SecretKeySpec(integrityKeyBytes, HMAC_ALGORITHM));
    }

    /** Both keys derived by PBKDF2 from password and salt: the same inputs give the same keys. */
    public static SecretKeys generateKeyFromPassword(String password, byte[] salt, int iterations)
            throws GeneralSecurityException {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterations,
                AES_KEY_LENGTH_BITS + HMAC_KEY_LENGTH_BITS);
        byte[] keyBytes = SecretKeyFactory.getInstance(PBE_ALGORITHM).generateSecret(keySpec).getEncoded();
        byte[] confidentialityKeyBytes = Arrays.copyOfRange(keyBytes, 0, AES_KEY_LENGTH_BITS / 8);
        byte[] integrityKeyBytes = Arrays.copyOfRange(keyBytes, AES_KEY_LENGTH_BITS / 8,
                AES_KEY_LENGTH_BITS / 8 + HMAC_KEY_LENGTH_BITS / 8);
        return new SecretKeys(new SecretKeySpec(confidentialityKeyBytes, CIPHER),
                new SecretKeySpec(integrityKeyBytes, HMAC_ALGORITHM));
    }

    /** Encrypts the UTF-8 bytes of plaintext under a fresh random IV and MACs IV + cipher text. */
    public static CipherTextIvMac encrypt(String plaintext, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        // Only String plaintext is taken here, always as UTF-8. The library also has a byte-array
        // encrypt, a decrypt that returns bytes, and overloads that name the text encoding; none
        // of these are in this stub.
        byte[] iv = new byte[IV_LENGTH_BYTES];
        RANDOM.nextBytes(iv);
        Cipher aesCipherForEncryption = Cipher.getInstance(CIPHER_TRANSFORMATION);
        aesCipherForEncryption.init(Cipher.ENCRYPT_MODE, secretKeys.getConfidentialityKey(), new IvParameterSpec(iv));
        byte[] byteCipherText = aesCipherForEncryption.doFinal(plaintext.getBytes(UTF_8));
        byte[] mac = generateMac(CipherTextIvMac.ivCipherConcat(iv, byteCipherText), secretKeys.getIntegrityKey());
        return new CipherTextIvMac(byteCipherText, iv, mac);
    }

    /** Checks the MAC (GeneralSecurityException when it does not match), then decrypts to a UTF-8 string. */
    public static String decryptString(CipherTextIvMac civ, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] ivCipherConcat = CipherTextIvMac.ivCipherConcat(civ.iv, civ.cipherText);
        byte[] computedMac = generateMac(ivCipherConcat, secretKeys.getIntegrityKey());
        if (!MessageDigest.isEqual(computedMac, civ.mac)) {
            throw new GeneralSecurityException("MAC stored in civ does not match computed MAC.");
        }
        Cipher aesCipherForDecryption = Cipher.getInstance(CIPHER_TRANSFORMATION);
        aesCipherForDecryption.init(Cipher.DECRYPT_MODE, secretKeys.getConfidentialityKey(), new IvParameterSpec(civ.iv));
        return new String(aesCipherForDecryption.doFinal(civ.cipherText), UTF_8);
    }

    private static byte[] generateMac(byte[] byteCipherText, SecretKey integrityKey) throws GeneralSecurityException {
        Mac sha256Hmac = Mac.getInstance(HMAC_ALGORITHM);
        sha256Hmac.init(integrityKey);
        return sha256Hmac.doFinal(byteCipherText);
    }

    /** The AES key and the HMAC key. */
    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        public SecretKeys(SecretKey confidentialityKeyIn, SecretKey integrityKeyIn) {
            confidentialityKey = confidentialityKeyIn;
            integrityKey = integrityKeyIn;
        }

        public SecretKey getConfidentialityKey() {
            return confidentialityKey;
        }

        public SecretKey getIntegrityKey() {
            return integrityKey;
        }

        /** "base64(aesKey):base64(hmacKey)", read back by keys(String). */
        @Override
        public String toString() {
            return Base64.encodeToString(confidentialityKey.getEncoded(), BASE64_FLAGS)
                    + ":" + Base64.encodeToString(integrityKey.getEncoded(), BASE64_FLAGS);
        }
    }

    /** Cipher text with its IV and MAC. */
    public static class CipherTextIvMac {
        /**
         * The library gives getCipherText, getIv and getMac for these fields. This stub has no
         * getters, so only the code in this file and toString can read them.
         */
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        public CipherTextIvMac(byte[] c, byte[] i, byte[] h) {
            cipherText = c;
            iv = i;
            mac = h;
        }

        /** Parses the form written by toString(). */
        public CipherTextIvMac(String base64IvAndCiphertext) {
            String[] civArray = base64IvAndCiphertext.split(":");
            if (civArray.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:ciphertext");
            }
            iv = Base64.decode(civArray[0], BASE64_FLAGS);
            mac = Base64.decode(civArray[1], BASE64_FLAGS);
            cipherText = Base64.decode(civArray[2], BASE64_FLAGS);
        }

        static byte[] ivCipherConcat(byte[] iv, byte[] cipherText) {
            byte[] combined = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(cipherText, 0, combined, iv.length, cipherText.length);
            return combined;
        }

        /** "base64(iv):base64(mac):base64(cipherText)". */
        @Override
        public String toString() {
            return Base64.encodeToString(iv, BASE64_FLAGS) + ":"
                    + Base64.encodeToString(mac, BASE64_FLAGS) + ":"
                    + Base64.encodeToString(cipherText, BASE64_FLAGS);
        }
    }
}
