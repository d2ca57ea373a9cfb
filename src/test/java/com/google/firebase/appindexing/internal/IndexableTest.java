/*
 * Checks that an item built with two phrases and a URL is stored by AppIndex.update as JSON in the
 * "app_index" preferences, keyed by that URL, with its type and its phrases in order. It also
 * checks that metadata built with no settings has no web-page flag, zero priority and an empty
 * label.
 */
package com.google.firebase.appindexing.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.appindexing.AppIndex;
import com.google.firebase.appindexing.Indexable;
import com.renrifen.kidsmath.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexableTest {

    @Test
    public void builtItemIsKeptInTheIndexByUrl() throws Exception {
        // Resets the static Firebase and index singletons, so the index writes into this test's
        // application and not into one left over from another test.
        App.freshFirebase();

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
