// Stand-in for Firebase's on-device index (not served by Maven Central; Google's index is not
// rebuilt): update keeps each item, by URL, as JSON in the app's "app_index" preferences file.
package com.google.firebase.appindexing.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.AppIndex;
import com.google.firebase.appindexing.Indexable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class g extends AppIndex {
    private final SharedPreferences index;

    public g(Context context) {
        index = context.getSharedPreferences("app_index", Context.MODE_PRIVATE);
    }

    @Override
    public Task<Void> update(Indexable... indexables) {
        SharedPreferences.Editor editor = index.edit();
        for (Indexable indexable : indexables) {
            Thing thing = (Thing) indexable;
            try {
                editor.putString(thing.url, new JSONObject()
                        .put("type", thing.type)
                        .put("phrases", new JSONArray(thing.phrases))
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.apply();
        return Tasks.forResult(null);
    }
}
