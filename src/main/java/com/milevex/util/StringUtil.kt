package com.milevex.util

import java.security.MessageDigest

object StringUtil {
    /**
     * SHA-256 of the UTF-8 bytes as 64 lower-case hex digits (the "sign" request parameter).
     */
    fun sha256(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
                    .joinToString("") { String.format("%02x", it.toInt() and 0xff) }
}
