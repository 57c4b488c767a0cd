/*
 * Enumerates two kinds of action, Backup and Restore, with no extra data.
 */
package com.fentanor.simplenote.model

enum class ActionType {
    Backup, Restore
}
