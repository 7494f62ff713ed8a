/*
 * Stores a list of plain objects with SharedPreferencesManager.setDataList and reads it back with
 * getDataList, given the element class, checking that the second element's field survives the
 * round trip.
 */
package com.bf.shanmi.app.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored list of objects reads back as those objects. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

    /**
     * Has no no-argument constructor, so the read-back has to rebuild it from the stored field
     * alone.
     */
    static class Tag {
        String name;

        Tag(String name) {
            this.name = name;
        }
    }

    @Test
    public void aListOfObjectsReadsBackAsThoseObjects() {
        SharedPreferencesManager.setDataList("tags", Arrays.asList(new Tag("food"), new Tag("travel")));
        List<Tag> tags = SharedPreferencesManager.getDataList("tags", Tag.class);
        assertEquals("travel", tags.get(1).name);
    }
}
