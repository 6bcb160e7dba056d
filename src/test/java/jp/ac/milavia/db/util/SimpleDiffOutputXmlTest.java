/*
 * Pins the exact XML string SimpleDiffOutputXml returns for a map of table names to diff results,
 * with and without a stylesheet path. The expected text fixes the order of tables, of the four
 * DIFF sections and of the columns within a record, so record maps are built with insertion order.
 */
package jp.ac.milavia.db.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import jp.ac.milavia.db.data.DiffResult;
import jp.ac.milavia.db.data.ModifiedPair;

public class SimpleDiffOutputXmlTest {
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String DOCTYPE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\""
            + " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";

    /**
     * Takes alternating column names and values, and an odd argument count makes the last lookup
     * throw ArrayIndexOutOfBoundsException. LinkedHashMap is used rather than Map.of because it
     * keeps column order and accepts the null value used below.
     */
    private static Map<String, String> record(String... columnsAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            record.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return record;
    }

    @Test
    public void writesEveryTableInMapOrderWithoutStylesheet() throws Exception {
        DiffResult<String, String> items = new DiffResult<>();
        items.setBeforeCount(7);
        items.setAfterCount(7);
        // The null PRICE is expected to come out as an empty PRICE element.
        items.getAddedList().add(record("ID", "8", "PRICE", null));
        // The expected record follows the before map: ID and NOTE are written as they are, PRICE
        // gets BEFORE and AFTER children, and EXTRA, present only after the change, does not
        // appear.
        items.getModifiedList().add(new ModifiedPair<>(
                record("ID", "2", "PRICE", "100", "NOTE", "old"),
                record("PRICE", "120", "EXTRA", "x")));
        items.getDeletedList().add(record("ID", "3"));
        items.getInvariantList().add(record("ID", "1"));
        // The count is 5 against one listed record; the INVARIANT section is expected to report 5,
        // while the other sections report their list sizes.
        items.setInvariantCount(5);

        DiffResult<String, String> users = new DiffResult<>();
        users.setBeforeCount(1);
        users.setAfterCount(1);
        users.getInvariantList().add(record("NAME", "Sato"));
        users.setInvariantCount(1);

        // USERS is put first although ITEMS is built first, so the expected output checks map
        // order, not construction order.
        Map<String, DiffResult<String, String>> tables = new LinkedHashMap<>();
        tables.put("USERS", users);
        tables.put("ITEMS", items);

        assertEquals(HEAD + DOCTYPE + "<DIFF_DATA><TABLES>"
                + "<TABLE><NAME>USERS</NAME><BEFORE_RECORD_COUNT>1</BEFORE_RECORD_COUNT>"
                + "<AFTER_RECORD_COUNT>1</AFTER_RECORD_COUNT><IS_DIFF>false</IS_DIFF><DIFFES>"
                + "<DIFF><TYPE>CREATED</TYPE><RECORD_COUNT>0</RECORD_COUNT></DIFF>"
                + "<DIFF><TYPE>MODIFIED</TYPE><RECORD_COUNT>0</RECORD_COUNT></DIFF>"
                + "<DIFF><TYPE>DELETED</TYPE><RECORD_COUNT>0</RECORD_COUNT></DIFF>"
                + "<DIFF><TYPE>INVARIANT</TYPE><RECORD_COUNT>1</RECORD_COUNT>"
                + "<RECORD><NAME>Sato</NAME></RECORD></DIFF></DIFFES></TABLE>"
                + "<TABLE><NAME>ITEMS</NAME><BEFORE_RECORD_COUNT>7</BEFORE_RECORD_COUNT>"
                + "<AFTER_RECORD_COUNT>7</AFTER_RECORD_COUNT><IS_DIFF>true</IS_DIFF><DIFFES>"
                + "<DIFF><TYPE>CREATED</TYPE><RECORD_COUNT>1</RECORD_COUNT>"
                + "<RECORD><ID>8</ID><PRICE></PRICE></RECORD></DIFF>"
                + "<DIFF><TYPE>MODIFIED</TYPE><RECORD_COUNT>1</RECORD_COUNT><RECORD><ID>2</ID>"
                + "<PRICE><BEFORE>100</BEFORE><AFTER>120</AFTER></PRICE><NOTE>old</NOTE></RECORD></DIFF>"
                + "<DIFF><TYPE>DELETED</TYPE><RECORD_COUNT>1</RECORD_COUNT>"
                + "<RECORD><ID>3</ID></RECORD></DIFF>"
                + "<DIFF><TYPE>INVARIANT</TYPE><RECORD_COUNT>5</RECORD_COUNT>"
                + "<RECORD><ID>1</ID></RECORD></DIFF></DIFFES></TABLE>"
                + "</TABLES></DIFF_DATA>",
                SimpleDiffOutputXml.outputXML(tables).toString());
    }

    @Test
    public void writesStylesheetInstructionBeforeDoctype() throws Exception {
        // An empty map is still expected to yield an empty TABLES element, with the stylesheet
        // instruction placed between the XML declaration and the DOCTYPE.
        Map<String, DiffResult<String, String>> none = Collections.emptyMap();

        assertEquals(HEAD + "<?xml-stylesheet type=\"text/xsl\" href=\"diff.xsl\"?>" + DOCTYPE
                + "<DIFF_DATA><TABLES></TABLES></DIFF_DATA>",
                SimpleDiffOutputXml.outputXML(none, "diff.xsl").toString());
    }
}
