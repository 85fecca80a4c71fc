package app.billing

import android.text.TextUtils
import android.util.Base64
import app.util.Logger
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object BillingSecurity {
    private const val TAG = "IABUtil/Security"

    /**
     * The key factory must accept the X.509-encoded key below, and the signature algorithm must
     * match how the signed data was signed. Otherwise every check returns false.
     */
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * Base64 of an X.509 public key, parsed on every call to loadPublicKey. It must pair with the
     * private key that signs the purchase data.
     */
    private const val base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtJKgTb9NjWzc0jGGIDwZ2ekqSOuw/xEKU9skcVpmr1f01AxxvtlAe7azORd6OMOtgwcLTL9MFotvhld+u/orrRVNT4rDUiIZtkW9DtpSwZqZbyGs5TCVyCUNMvLL6UnmQadSEhVZgDVfPmHcfNEOXwqh678ea+etfFWqwyAQKt8zZVUgBIG/M2FbWCcOk1XdUBS85X0S3xngSNzFLwr0qFwo0x5Th0z75tA/uEYzqgLAWkX9XleVcdhDna3gBTvS1moV9XH1fa7xtUfMZ6mWTjIaPUiqtgskISdKrLs+245c7uV1R1o1h9qej4EOHkCuQ4wFSlyR139zWgy1npd6gwIDAQAB"

    /**
     * @return the Public Key.
     */
    fun loadPublicKey(): PublicKey {
        return try {
            val decodedKey = Base64.decode(base64EncodedPublicKey, 0)
            val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing RSA provider is treated as unrecoverable rather than as a failed check.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            // verifyPurchase does not catch this, so a malformed embedded key escapes as an
            // exception instead of a false result.
            throw IOException(msg)
        }
    }

    /**
     * Verifies the signed data against the signature with the embedded public key.
     * Returns false when either is empty or the verification fails.
     *
     * @param signedData the signed data
     * @param signature the signature for the data
     */
    fun verifyPurchase(signedData: String, signature: String): Boolean {
        // Empty or null input fails before any key parsing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Logger.d(TAG, "Purchase verification failed: missing data.")
            return false
        }

        // The key is rebuilt on each call; nothing is cached.
        val key = loadPublicKey()
        return verifySignature(key, signedData, signature)
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey key used to check the signature
     * @param signedData the signed data
     * @param signature the Base64-encoded signature
     * @return true if the data and signature match
     */
    fun verifySignature(
        publicKey: PublicKey?,
        signedData: String?,
        signature: String?
    ): Boolean {
        val signatureBytes: ByteArray
        try {
            // Malformed Base64 in the signature counts as a failed check, not an exception.
            signatureBytes = Base64.decode(signature, 0)
        } catch (e: IllegalArgumentException) {
            Logger.d(TAG, "Base64 decoding failed.")
            return false
        }

        try {
            val sig = Signature.getInstance(SIGNATURE_ALGORITHM)
            sig.initVerify(publicKey)

            // Kotlin encodes the string as UTF-8, so these bytes must equal the bytes that were
            // signed. A null signedData throws here and is not caught.
            sig.update(signedData!!.toByteArray())
            if (!sig.verify(signatureBytes)) {
                Logger.d(TAG, "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // An unusable key gives false, like a wrong signature.
            Logger.d(TAG, "Invalid key specification.")
        } catch (e: SignatureException) {
            Logger.d(TAG, "Signature exception.")
        }

        // Reached only after an InvalidKeyException or SignatureException.
        return false
    }

}
