/*
 * Receives note text synced over the Wearable Data Layer, passes it to in-app receivers as a local
 * broadcast and stores it as the saved note. onCreate must run first, because onDataChanged uses
 * the broadcast manager and preferences it sets up.
 */
package com.fentanor.simplenote;

import android.content.Intent;
import android.content.SharedPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

public class DataLayerListenerService extends WearableListenerService
{
    private static final String WEAR_DATA_PATH = "/simplenote";
    private static final String WEAR_DATA_KEY = "com.fentanor.simplenote.key";
    public static final String PREF_NAME = "com.fentanor.simplenote_preferences";
    /**
     * Receivers must register for this action and read the note from the "text" extra.
     */
    public static final String WEAR_RESULT = "com.fentanor.simplenote.REQ_PROCESS";
    private static final String KEY_TEXT = "text";

    private LocalBroadcastManager localBroadcastManager;
    private SharedPreferences sharedPreferences;
    @Override
    public void onCreate()
    {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents)
    {
        for (DataEvent event : dataEvents)
        {
            // Deletions are ignored, so the saved text stays as it was.
            if (event.getType() == DataEvent.TYPE_CHANGED)
            {
                DataItem item = event.getDataItem();
                // compareTo returning 0 means an exact match, so subpaths such as "/simplenote/x"
                // are skipped.
                if (item.getUri().getPath().compareTo(WEAR_DATA_PATH) == 0 )
                {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    if(localBroadcastManager != null)
                    {
                        Intent intent = new Intent(WEAR_RESULT);
                        // DataMap.getString returns null when the key is absent, so a null note
                        // can be broadcast and saved.
                        intent.putExtra(KEY_TEXT, dataMap.getString(WEAR_DATA_KEY));
                        localBroadcastManager.sendBroadcast(intent);

                        // Save into preference
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // This is written after the broadcast, so a receiver reading preferences
                        // on receipt may still see the previous text.
                        editor.putString(KEY_TEXT, dataMap.getString(WEAR_DATA_KEY));
                        editor.commit();
                    }
                }
            }
        }
    }
}
