/*
 * Produces a random UUID string with its hyphens stripped out.
 */
package com.milevex.util

import java.util.UUID

object GUIDUtil {
    fun guid(): String = UUID.randomUUID().toString().replace("-", "")
}
