package com.vellarel.colsat;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the key of the app's Play Console account.
 */
public class Security {

    /**
     * True only when signature (base64) is an SHA1withRSA signature of signedData made with the
     * private half of base64PublicKey (an X.509 RSA public key in base64). Empty values, and a
     * signature that is not base64, give false. A key that cannot be read throws IOException.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey clave = generatePublicKey(base64PublicKey);
        byte[] firma;
        try {
            firma = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature verificador = Signature.getInstance("SHA1withRSA");
            verificador.initVerify(clave);
            verificador.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verificador.verify(firma);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }
    }

    private static PublicKey generatePublicKey(String base64PublicKey) throws IOException {
        try {
            byte[] clave = Base64.decode(base64PublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(clave));
        } catch (IllegalArgumentException | InvalidKeySpecException e) {
            throw new IOException("Clave pública inválida", e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
