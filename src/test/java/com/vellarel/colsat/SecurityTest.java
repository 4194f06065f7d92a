/*
 * Tests Security.verifyPurchase with an RSA key pair generated for each test instance: the public
 * key is passed as Base64 of its X.509 encoding, and the signature is SHA1withRSA over COMPRA,
 * also Base64 without line breaks. The matching key verifies; another key, an altered payload,
 * empty inputs and malformed signatures give false; a key string that cannot be read throws
 * IOException.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private static final String COMPRA = "{\"productId\":\"sust\",\"purchaseToken\":\"t1\",\"purchaseState\":1}";

    private static KeyPair pair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit RSA key; JUnit builds a new instance for each test, so every test generates
        // its own pair.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String publicKey(KeyPair pair) {
        // NO_WRAP keeps the key on one line with no embedded newlines.
        return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private static String sign(KeyPair pair, String data) throws GeneralSecurityException {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // The Base64 output carries no line breaks either, matching how the signature is passed to
        // verifyPurchase.
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    private final KeyPair own;
    private final String signature;

    public SecurityTest() throws GeneralSecurityException {
        own = pair();
        // Signed once per instance; each test reuses this signature with a different key or
        // payload.
        signature = sign(own, COMPRA);
    }

    @Test
    public void aSignatureMadeWithTheKeyVerifies() throws IOException {
        assertTrue(Security.verifyPurchase(publicKey(own), COMPRA, signature));
    }

    @Test
    public void anotherKeyRejectsTheSignature() throws Exception {
        // A second, freshly generated pair: the signature is valid, but not under this key.
        assertFalse(Security.verifyPurchase(publicKey(pair()), COMPRA, signature));
    }

    @Test
    public void aTamperedPayloadFails() throws IOException {
        // Only the product id changes and the JSON stays well formed, so the false result comes
        // from the signature check.
        String tampered = COMPRA.replace("\"sust\"", "\"anual\"");
        assertFalse(Security.verifyPurchase(publicKey(own), tampered, signature));
    }

    @Test
    public void anEmptyKeyOrSignatureAnswersFalse() throws IOException {
        assertFalse(Security.verifyPurchase("", COMPRA, signature));
        assertFalse(Security.verifyPurchase(publicKey(own), COMPRA, ""));
    }

    @Test
    public void aMalformedSignatureAnswersFalse() throws IOException {
        // The first string is not Base64; the second is Base64 but far shorter than a 2048-bit RSA
        // signature.
        assertFalse(Security.verifyPurchase(publicKey(own), COMPRA, "no es base64 ***"));
        assertFalse(Security.verifyPurchase(publicKey(own), COMPRA, "AAAA"));
    }

    /** The screens catch the IOException and answer false. */
    @Test(expected = IOException.class)
    public void theScreensPlaceholderKeyCannotBeRead() throws IOException {
        Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", COMPRA, signature);
    }
}
