package com.google.firebase.appindexing.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.AppIndex;
import com.google.firebase.appindexing.Indexable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IndexableTest {

    @Test
    public void builtItemIsKeptInTheIndexByUrl() throws Exception {
        // A fresh process: the default app and the index belong to this test's application.
        ReflectionHelpers.setStaticField(FirebaseApp.class, "defaultApp", null);
        ReflectionHelpers.setStaticField(AppIndex.class, "instance", null);
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());

        Indexable item = new Indexable.ThingBuilder().a("sums").a("counting").b("https://example.com/math").build();
        AppIndex.getInstance().update(item);
        JSONObject stored = new JSONObject(RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_index", 0).getString("https://example.com/math", null));
        assertEquals("Thing", stored.getString("type"));
        assertEquals("[\"sums\",\"counting\"]", stored.getJSONArray("phrases").toString());

        Thing.a metadata = new Indexable.ThingMetadata.ThingMetadataBuilder().build();
        assertFalse(metadata.webPageUrlSet);
        assertEquals(0, metadata.priority);
        assertEquals("", metadata.label);
    }
}
