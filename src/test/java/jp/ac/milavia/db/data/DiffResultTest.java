/*
 * Checks that isDiff turns true when any one of the added, modified or deleted lists has an entry,
 * and stays false when only an unchanged record is present.
 */
package jp.ac.milavia.db.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class DiffResultTest {
    @Test
    public void isDiffWhenAnyRecordIsAddedModifiedOrDeleted() {
        DiffResult<String, String> result = new DiffResult<>();
        result.getInvariantList().add(Map.of("ID", "1"));
        assertFalse(result.isDiff());

        // Each case uses a fresh result, so each assertion sees exactly one non-empty list.
        DiffResult<String, String> added = new DiffResult<>();
        added.getAddedList().add(Map.of("ID", "2"));
        assertTrue(added.isDiff());

        DiffResult<String, String> modified = new DiffResult<>();
        modified.getModifiedList().add(new ModifiedPair<>(Map.of("ID", "1"), Map.of("ID", "2")));
        assertTrue(modified.isDiff());

        DiffResult<String, String> deleted = new DiffResult<>();
        deleted.getDeletedList().add(Map.of("ID", "1"));
        assertTrue(deleted.isDiff());
    }
}
