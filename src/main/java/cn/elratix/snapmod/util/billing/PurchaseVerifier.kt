/*
 * Verifies a Play purchase. verifyPurchase rejects any empty input, builds an RSA public key from
 * the Base64 X.509 key, then checks the Base64 signature over the signed JSON with SHA1withRSA. A
 * malformed key surfaces as IOException. A malformed or mismatching signature only returns false.
 * A missing algorithm becomes an unchecked RuntimeException.
 */
package cn.elratix.snapmod.util.billing

import android.text.TextUtils
import android.util.Base64

import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase's JSON was signed with the private key that matches the app's Google
 * Play public key. An empty key, data or signature never verifies.
 */
object PurchaseVerifier {
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
        // TextUtils.isEmpty is true for both null and "", so the !! assertions below cannot fail.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false
        }
        val key = generatePublicKey(base64PublicKey!!)
        return verify(key, signedData!!, signature!!)
    }

    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            // Bad Base64 throws IllegalArgumentException, which is reported below as IOException.
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        } catch (e: IllegalArgumentException) {
            throw IOException("Invalid key: $e")
        }
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes: ByteArray
        try {
            // Undecodable signature text is treated as a failed check, not an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return try {
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // Kotlin's toByteArray encodes in UTF-8, so these are the bytes the signature is
            // checked against.
            signatureAlgorithm.update(signedData.toByteArray())
            // Returns false for a well-formed signature that does not match. A SignatureException,
            // for example from bytes of the wrong length, is also mapped to false below.
            signatureAlgorithm.verify(signatureBytes)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            false
        } catch (e: SignatureException) {
            false
        }
    }
}
