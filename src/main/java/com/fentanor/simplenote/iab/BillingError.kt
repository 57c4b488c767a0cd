/*
 * Kinds of billing failure, each turned into an alert message when shown.
 */
package com.fentanor.simplenote.iab

enum class BillingError {
    ServiceDisconnected,
    ServiceNotAvailable,
    PurchaseFailed,
    QueryProductsFailed,
    NoRestore,
    QueryPurchasesFailed,
}
