/*
 * Wraps a file path as a value object whose equality and hash depend only on the path; thumbnail
 * bytes are reloaded through CryptoFacade on every call.
 */
package app.encrypt

import app.util.xor.CryptoFacade

class EncryptVideoUri(val path: String){

    fun getThumbnailBytes(): ByteArray {
        val encryptVideoIndex = CryptoFacade.loadVideo(path, false);
        return encryptVideoIndex.thumbnailBytes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared instead of using an is check, a subclass instance never
        // equals a plain EncryptVideoUri.
        if (javaClass != other?.javaClass) return false

        other as EncryptVideoUri

        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
        return "EncryptVideoUri(path='$path')"
    }


}
