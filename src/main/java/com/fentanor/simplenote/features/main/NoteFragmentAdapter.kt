/*
 * Supplies a ViewPager2 with exactly three note pages, each built by NoteFragment.newInstance with
 * its page index as position.
 */
package com.fentanor.simplenote.features.main

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class NoteFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): NoteFragment = NoteFragment.newInstance(position)
}
