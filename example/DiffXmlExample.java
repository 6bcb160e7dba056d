/*
 * Builds two hand-filled diff results and prints the XML that SimpleDiffOutputXml returns for
 * them. One table has a record in each of the four lists, and the other has only unchanged rows.
 * They are keyed by table name, and a first argument, if given, is passed on as the stylesheet
 * path.
 */
import java.util.LinkedHashMap;
import java.util.Map;

import jp.ac.milavia.db.data.DiffResult;
import jp.ac.milavia.db.data.ModifiedPair;
import jp.ac.milavia.db.util.SimpleDiffOutputXml;

/**
 * 2 テーブル分の差分結果を XML で出力する例。引数があれば XSL のパスとして使う。
 */
public class DiffXmlExample {
    public static void main(String[] args) throws Exception {
        DiffResult<String, Object> items = new DiffResult<>();
        items.setBeforeCount(3);
        items.setAfterCount(3);
        items.getAddedList().add(Map.of("ID", 4));
        items.getModifiedList().add(new ModifiedPair<String, Object>(Map.of("PRICE", 100), Map.of("PRICE", 120)));
        items.getDeletedList().add(Map.of("ID", 3));
        items.getInvariantList().add(Map.of("ID", 1));
        // Set by hand to match the one unchanged record, because the count is stored apart from
        // the list and is not derived from it.
        items.setInvariantCount(1);

        DiffResult<String, Object> users = new DiffResult<>();
        users.setBeforeCount(2);
        users.setAfterCount(2);
        users.getInvariantList().add(Map.of("NAME", "Sato"));
        users.getInvariantList().add(Map.of("NAME", "Suzuki"));
        users.setInvariantCount(2);

        // LinkedHashMap keeps ITEMS ahead of USERS when the map is iterated.
        Map<String, DiffResult<String, Object>> tables = new LinkedHashMap<>();
        tables.put("ITEMS", items);
        tables.put("USERS", users);
        System.out.println(args.length > 0
                ? SimpleDiffOutputXml.outputXML(tables, args[0])
                : SimpleDiffOutputXml.outputXML(tables));
    }
}
