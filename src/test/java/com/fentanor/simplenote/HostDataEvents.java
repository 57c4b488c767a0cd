package com.fentanor.simplenote;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.util.Iterator;
import java.util.List;

/**
 * Events that the host built, handed in as the wearable library hands in its own. The library's row
 * views of its DataHolder use an access that ART allows and HotSpot refuses.
 */
final class HostDataEvents extends DataEventBuffer {
    private final List<DataEvent> events;

    HostDataEvents(List<DataEvent> events) {
        super(DataHolder.builder(new String[] {"path"}).build(0));
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
