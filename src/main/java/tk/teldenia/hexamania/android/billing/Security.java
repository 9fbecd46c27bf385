/*
 * Verifies purchase signatures. verifyPurchase rejects empty input, builds an RSA public key from
 * base64 X.509 text with generatePublicKey, then calls verify. verify checks a SHA1withRSA
 * signature over the UTF-8 bytes of the signed data. A bad key spec raises IOException;
 * undecodable base64 signatures, invalid keys and signature errors return false; a missing
 * algorithm raises RuntimeException.
 */
package tk.teldenia.hexamania.android.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Security {

    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e); // this won't happen
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.w("BillingManager", msg);
            // Turned into a checked IOException, which BillingManager.verifyValidSignature
            // converts to false.
            throw new IOException(msg);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w("BillingManager", "Base64 decoding failed.");
            return false;
        }
        Signature sig;
        try {
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // The bytes must match the signed text exactly; any change to the JSON string makes
            // verification fail.
            sig.update(signedData.getBytes(Charset.forName("UTF-8")));
            if (!sig.verify(signatureBytes)) {
                Log.w("BillingManager", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.w("BillingManager", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.w("BillingManager", "Signature exception.");
        }
        // Reached only after an InvalidKeyException or SignatureException has been logged.
        return false;
    }

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // A null or empty value in any of the three inputs returns false before key parsing is
        // attempted.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w("BillingManager", "Purchase verification failed: missing gameData.");
            return false;
        }

        PublicKey key = Security.generatePublicKey(base64PublicKey);
        return Security.verify(key, signedData, signature);
    }
}
