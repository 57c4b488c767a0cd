/*
 * Shows and edits one note page, chosen by a position read from the arguments bundle. The position
 * picks the background color, the note loaded from Pref and the view model append stream the page
 * observes. Each edit is written to Pref at once and, under MainActivity, sent to the wearable.
 * Text is reloaded on start and on each refresh signal, and saved again on stop.
 */
package com.fentanor.simplenote.features.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fentanor.simplenote.R
import com.fentanor.simplenote.databinding.FragmentNoteBinding
import com.fentanor.simplenote.ext.insertTextAtCursor
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.util.Fonts
import com.fentanor.simplenote.util.Pref

class NoteFragment : Fragment(R.layout.fragment_note) {
    private lateinit var binding: FragmentNoteBinding

    /**
     * Set once in onCreate from the arguments; it stays 0 when no arguments were given.
     */
    private var position: Int = 0

    private val vm: MainViewModel by activityViewModels()

    private val pref: Pref by lazy {
        Injector.pref
    }

    /**
     * Indexed by position, so only positions 0 to 2 have a color; any other position makes the
     * lookup in onViewCreated throw.
     */
    private val colors = listOf(R.color.white, R.color.yellow, R.color.green)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            position = getInt(POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bg = ContextCompat.getColor(requireContext(), colors[position])

        binding.clContainer.setBackgroundColor(bg)
        binding.etNote.setBackgroundColor(bg)
        // Filled before the watcher is added, so this first load is neither written back nor sent.
        binding.etNote.setText(pref.readNoteData(position))
        binding.etNote.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Fires on every change, including the setText calls in refresh, so a reload also
            // rewrites the same text to Pref and resends it.
            override fun afterTextChanged(p0: Editable?) {
                pref.writeNoteData(position, p0?.toString() ?: "")
                requireActivity().let {
                    if(it is MainActivity) {
                        it.sendDataToWearable(p0?.toString() ?: "")
                    }
                }

            }
        })
        binding.etNote.typeface = Fonts.currentTypeface()
        // Each page listens only to the append stream for its own position
        when(position) {
            0 -> vm.appendLive0.observe(viewLifecycleOwner) { append(it)}
            1 -> vm.appendLive1.observe(viewLifecycleOwner) { append(it)}
            2 -> vm.appendLive2.observe(viewLifecycleOwner) { append(it)}
        }

        // The emitted value is ignored; any emission reloads text, typeface and size from storage.
        vm.refreshNote.observe(viewLifecycleOwner) {
            refresh()
        }
    }

    private fun append(text: String) {
        binding.etNote.insertTextAtCursor(text)
    }

    private fun refresh() {
        binding.etNote.setText(pref.readNoteData(position))
        binding.etNote.typeface = Fonts.currentTypeface()
        binding.etNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, Fonts.currentFontSize().toFloat())
    }

    private fun save() {
        pref.writeNoteData(position, binding.etNote.text.toString())
    }

    /**
     * Reloading on each start picks up text or font changes made while the page was stopped.
     */
    override fun onStart() {
        super.onStart()
        refresh()
    }

    /**
     * Saves on stop even though afterTextChanged has already stored each edit.
     */
    override fun onStop() {
        super.onStop()
        save()
    }

    companion object {

        private const val POSITION = "position"

        fun newInstance(position: Int): NoteFragment {
            return NoteFragment().also {
                it.arguments = bundleOf(POSITION to position)
            }
        }
    }
}
