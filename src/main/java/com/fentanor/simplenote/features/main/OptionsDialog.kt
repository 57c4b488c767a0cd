/*
 * A bottom sheet that lets the user pick a font style and size, start a Drive backup or restore,
 * and log out. Font clicks store an index in pref.font or pref.fontSize, then updateFontUi asks
 * the shared MainViewModel to refresh fonts and highlights the chosen buttons. Account rows depend
 * on purchaseMgr access and the last signed-in account. updateAccountUi runs again after logout
 * and whenever loginSuccessfulLive emits. DriveSync is read lazily from the host activity, so the
 * sheet must be shown from MainActivity.
 */
package com.fentanor.simplenote.features.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fentanor.simplenote.R
import com.fentanor.simplenote.databinding.DialogOptionsBinding
import com.fentanor.simplenote.ext.format
import com.fentanor.simplenote.ext.hide
import com.fentanor.simplenote.ext.show
import com.fentanor.simplenote.ext.showAlert
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.features.sync.DriveSync
import com.fentanor.simplenote.iab.PurchaseActivity
import com.fentanor.simplenote.model.ActionType
import com.fentanor.simplenote.util.Fonts
import java.util.Calendar

class OptionsDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DialogOptionsBinding

    private val pref = Injector.pref
    private val purchaseMgr = Injector.purchaseMgr
    private val vm by activityViewModels<MainViewModel>()

    /**
     * Resolved on first use; if the host is not a MainActivity, the cast throws a
     * ClassCastException.
     */
    internal val driveSync: DriveSync by lazy {
        (requireActivity() as MainActivity).driveSync
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener { dismiss() }

        // Style indices 0 to 2 match the button order and the positions in Fonts.typefaces and
        // Fonts.fontNames that updateFontUi reads.
        binding.tvFontStyle1.setOnClickListener {
            pref.font = 0
            updateFontUi()
        }
        binding.tvFontStyle2.setOnClickListener {
            pref.font = 1
            updateFontUi()
        }
        binding.tvFontStyle3.setOnClickListener {
            pref.font = 2
            updateFontUi()
        }
        // Size indices 0 to 3 match the order of fontSizeButtons in updateFontUi.
        binding.tvFontSize1.setOnClickListener {
            pref.fontSize = 0
            updateFontUi()
        }
        binding.tvFontSize2.setOnClickListener {
            pref.fontSize = 1
            updateFontUi()
        }
        binding.tvFontSize3.setOnClickListener {
            pref.fontSize = 2
            updateFontUi()
        }
        binding.tvFontSize4.setOnClickListener {
            pref.fontSize = 3
            updateFontUi()
        }
        // Both buttons go through Google sign-in, tagged with the action to run.
        binding.btnBackup.setOnClickListener {
            driveSync.loginWithGoogle(ActionType.Backup)
        }
        binding.btnRestore.setOnClickListener {
            driveSync.loginWithGoogle(ActionType.Restore)
        }
        binding.tvLogout.setOnClickListener {
            // With access the user must confirm before logging out; without it, logout happens at
            // once. Either way the account rows are redrawn afterwards.
            if (purchaseMgr.hasAccess())
                requireActivity().showAlert(getString(R.string.logout_msg),
                    positiveButton = R.string.logout,
                    onPositive = {
                        driveSync.logout()
                        updateAccountUi()
                    },
                    negativeButton = R.string.cancel)
            else {
                driveSync.logout()
                updateAccountUi()
            }
        }

        updateFontUi()
        updateAccountUi()

        // Bound to viewLifecycleOwner, so no updates reach the binding after the view is
        // destroyed.
        vm.loginSuccessfulLive.observe(viewLifecycleOwner) {
            updateAccountUi()

            // The purchase screen is started from the activity, so REQ_CODE_PURCHASE returns to
            // the activity's result handler, not this fragment. The sheet is dismissed so it does
            // not stay over it.
            if (!purchaseMgr.hasAccess()) {
                Intent(requireActivity(), PurchaseActivity::class.java).also {
                    requireActivity().startActivityForResult(it, MainActivity.REQ_CODE_PURCHASE)
                }
                dismiss()
            }
        }
    }

    internal fun updateAccountUi() {
        // Auto-sync is shown only when access exists and an account is signed in; access alone is
        // not enough.
        val purchased = purchaseMgr.hasAccess() && driveSync.getLastSignedInAccount() != null

        // The backup button is visible only while purchaseMgr reports no access.
        binding.btnBackup.show(!purchaseMgr.hasAccess())
        binding.llAutoSyncEnabled.show(purchased)

        if (purchaseMgr.hasAccess()) {
            // The restore icon is cleared once access exists, and nothing here sets it back.
            binding.btnRestore.setIcon(null)
        }

        // lastSync holds epoch milliseconds. For example, 0 prints "-", while any positive value
        // is formatted as a date.
        if (pref.lastSync > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = pref.lastSync
            binding.tvLastSync.text = getString(R.string.last_sync, calendar.time.format())
        } else {
            binding.tvLastSync.text = getString(R.string.last_sync, "-")
        }

        val account = driveSync.getLastSignedInAccount()
        if (account != null) {
            binding.llAccount.show()
            binding.tvAccount.text = getString(R.string.signed_in, account.displayName)
        } else {
            binding.llAccount.hide()
        }
    }

    /**
     * Every button is reset to the bordered style before one is highlighted, so the previous
     * choice loses its highlight.
     */
    private fun updateFontUi() {
        vm.refreshFonts()

        val fontButtons = listOf<TextView>(
            binding.tvFontStyle1,
            binding.tvFontStyle2,
            binding.tvFontStyle3,
        )
        val textColor = ContextCompat.getColor(requireContext(), R.color.textColor)
        val txtContrastColor = ContextCompat.getColor(requireContext(), R.color.textColorContrast)

        fontButtons.forEachIndexed { index, textView ->
            textView.setTextColor(textColor)
            textView.setBackgroundResource(R.drawable.shape_rounded_bordered)
            // The button position picks the typeface and label, so both Fonts lists need at least
            // three entries.
            textView.typeface = Fonts.typefaces[index]
            textView.text = Fonts.fontNames[index]
        }

        // pref.font must be between 0 and 2, or this lookup throws IndexOutOfBoundsException.
        fontButtons[pref.font].apply {
            setTextColor(txtContrastColor)
            setBackgroundResource(R.drawable.shape_rounded_primary)
        }


        val fontSizeButtons = listOf<TextView>(
            binding.tvFontSize1,
            binding.tvFontSize2,
            binding.tvFontSize3,
            binding.tvFontSize4,
        )

        fontSizeButtons.forEach {
            it.setTextColor(textColor)
            it.setBackgroundResource(R.drawable.shape_rounded_bordered)
        }
        // pref.fontSize must be between 0 and 3 for the same reason.
        fontSizeButtons[pref.fontSize].apply {
            setTextColor(txtContrastColor)
            setBackgroundResource(R.drawable.shape_rounded_primary)
        }
    }

}
