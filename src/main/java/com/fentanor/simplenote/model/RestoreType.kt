/*
 * Enumerates two restore modes, None and ForceRemote, carrying no data.
 */
package com.fentanor.simplenote.model

enum class RestoreType {
    None, ForceRemote
}
