/*
 * Holds up to three nullable note strings and makes them Parcelable by hand, writing and reading
 * them in one fixed order.
 */
package com.fentanor.simplenote.model

import android.os.Parcel
import android.os.Parcelable

data class AllNotes(
    val note1: String? = null,
    val note2: String? = null,
    val note3: String? = null
) : Parcelable {

    /**
     * The order here must match createFromParcel exactly (note1, note2, note3); reordering either
     * side would swap notes after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(note1)
        parcel.writeString(note2)
        parcel.writeString(note3)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds the static creator field that Parcelable
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<AllNotes> {
        override fun createFromParcel(parcel: Parcel): AllNotes = AllNotes(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AllNotes?> {
            return arrayOfNulls(size)
        }
    }
}
