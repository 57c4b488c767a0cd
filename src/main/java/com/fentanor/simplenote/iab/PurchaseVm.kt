/*
 * Declares an empty ViewModel subclass that holds no state and defines no methods.
 */
package com.fentanor.simplenote.iab

import androidx.lifecycle.ViewModel

class PurchaseVm : ViewModel()
