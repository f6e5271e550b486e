/*
 * A byte-array-in, byte-array-out contract for encrypting and decrypting documents.
 */
package ru.sollano.app.data.repository

/** Шифрование/расшифровка документов. */
interface DocCrypto {
    fun encrypt(plain: ByteArray): ByteArray
    fun decrypt(data: ByteArray): ByteArray
}
