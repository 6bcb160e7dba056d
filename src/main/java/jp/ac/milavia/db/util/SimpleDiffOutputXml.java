/*
 * Serializes a map of per-table diff results into an XML string with a StAX stream writer.
 * outputXML walks the map in its entry order and writes each table's name, before and after record
 * counts and diff flag. It then passes the added, modified, deleted and invariant rows to
 * writeDiff or writeModifiedDiff, which append DIFF elements to the same writer. Because every
 * method shares that writer, each helper must close every element it opens so the nesting stays
 * intact.
 */
package jp.ac.milavia.db.util;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import jp.ac.milavia.db.data.DiffResult;
import jp.ac.milavia.db.data.ModifiedPair;

/**
 * 差分結果を XML として出力する。
 */
public class SimpleDiffOutputXml {
    /**
     * Convenience form that passes a null xslPath, so no xml-stylesheet processing instruction is
     * written.
     */
    public static <T1, T2> StringWriter outputXML(Map<String, DiffResult<T1, T2>> diffResult)
        throws XMLStreamException {

        return outputXML(diffResult, null);
    }

    /**
     * 差分結果を出力する。
     *
     * @param diffResult 差分結果
     * @param xslPath xsl のパス。プロセッシング命令に記述する。
     * @return 出力された XML を含む StringWriter
     * @throws XMLStreamException
     */
    public static <T1, T2> StringWriter outputXML(Map<String, DiffResult<T1, T2>> diffResult, String xslPath)
                                      throws XMLStreamException {

        XMLOutputFactory factory = XMLOutputFactory.newInstance();
        StringWriter stringWriter = new StringWriter();
        // The stream writer fills stringWriter with characters, so the UTF-8 given to
        // writeStartDocument is only declared in the prolog.
        XMLStreamWriter writer = factory.createXMLStreamWriter(stringWriter);

        try {
            // 出力
            writer.writeStartDocument("UTF-8", "1.0");
            // The processing instruction must precede the root element. xslPath is inserted into
            // the href value exactly as given.
            if (xslPath != null) {
                writer.writeProcessingInstruction("xml-stylesheet",
                        "type=\"text/xsl\" href=\"" + xslPath + "\"");
            }
            // XML allows a DOCTYPE only before the root element, so this must stay ahead of
            // DIFF_DATA.
            writer.writeDTD("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
            writer.writeStartElement("DIFF_DATA");

            writer.writeStartElement("TABLES");
            // Each map entry becomes one TABLE, and an empty map yields an empty TABLES element.
            for (Map.Entry<String, DiffResult<T1, T2>> entry : diffResult.entrySet()) {
                writer.writeStartElement("TABLE");

                writer.writeStartElement("NAME");
                writer.writeCharacters(entry.getKey());
                writer.writeEndElement();

                DiffResult<T1, T2> diff = entry.getValue();
                writer.writeStartElement("BEFORE_RECORD_COUNT");
                writer.writeCharacters(String.valueOf(diff.getBeforeCount()));
                writer.writeEndElement();

                writer.writeStartElement("AFTER_RECORD_COUNT");
                writer.writeCharacters(String.valueOf(diff.getAfterCount()));
                writer.writeEndElement();

                writer.writeStartElement("IS_DIFF");
                writer.writeCharacters(String.valueOf(diff.isDiff()));
                writer.writeEndElement();

                // DIFFES always holds four DIFF elements in the fixed order CREATED, MODIFIED,
                // DELETED, INVARIANT.
                writer.writeStartElement("DIFFES");

                writeDiff(writer, diff.getAddedList(), "CREATED");
                writeModifiedDiff(writer, diff.getModifiedList(), "MODIFIED");
                writeDiff(writer, diff.getDeletedList(), "DELETED");
                // The invariant count is passed explicitly, so its RECORD_COUNT comes from
                // getInvariantCount rather than from the list size.
                writeDiff(writer, diff.getInvariantList(), "INVARIANT", diff.getInvariantCount());

                // Closes DIFFES and then TABLE; dropping either would misnest every later table.
                writer.writeEndElement();
                writer.writeEndElement();
            }
            writer.writeEndElement();

            writer.writeEndElement();
            writer.writeEndDocument();
        } finally {
            // Closing in finally releases the stream writer even when writing fails, and
            // stringWriter is still returned afterward.
            writer.close();
        }
        return stringWriter;
    }

    /**
     * 追加、削除データを出力する。
     *
     * @param list 出力するデータ一覧
     * @param type タイプ
     * @throws XMLStreamException
     */
    private static <T1, T2> void writeDiff(XMLStreamWriter writer,
                                           List<Map<T1, T2>> list, String type)
                        throws XMLStreamException {
        // The count defaults to the list size, so three added rows give RECORD_COUNT 3, and an
        // empty list gives 0 with no RECORD children.
        writeDiff(writer, list, type, list.size());
    }

    /**
     * 項目数を任意に指定可能な差分出力メソッド
     */
    private static <T1, T2> void writeDiff(XMLStreamWriter writer, List<Map<T1, T2>> list,
                                           String type, long recordCount)
                        throws XMLStreamException {

        writer.writeStartElement("DIFF");
        writer.writeStartElement("TYPE");
        writer.writeCharacters(type);
        writer.writeEndElement();
        writer.writeStartElement("RECORD_COUNT");
        writer.writeCharacters(String.valueOf(recordCount));
        writer.writeEndElement();

        for (Map<T1, T2> elem : list) {
            writer.writeStartElement("RECORD");
            for (Map.Entry<T1, T2> entry : elem.entrySet()) {
                // Each column key's toString() becomes an element name, so keys must be legal XML
                // names for the output to parse.
                writer.writeStartElement(entry.getKey().toString());
                writer.writeCharacters(DbDiffUtil.nullToEmpty(entry.getValue()));
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }

        writer.writeEndElement();
    }
    /**
     * 変更データを出力する。
     *
     * @param list 変更データ一覧
     * @param type タイプ
     * @throws XMLStreamException
     */
    private static <T1, T2> void writeModifiedDiff(XMLStreamWriter writer,
                                           List<ModifiedPair<T1, T2>> list, String type)
                        throws XMLStreamException {
        writer.writeStartElement("DIFF");
        writer.writeStartElement("TYPE");
        writer.writeCharacters(type);
        writer.writeEndElement();
        writer.writeStartElement("RECORD_COUNT");
        // Unlike writeDiff, the count here is always the number of modified pairs.
        writer.writeCharacters(String.valueOf(list.size()));
        writer.writeEndElement();

        for (ModifiedPair<T1, T2> elem : list) {
            writer.writeStartElement("RECORD");
            Map<T1, T2> beforeElem = elem.getBeforeElem();
            Map<T1, T2> modifiedElem = elem.getModifiedElem();

            // Columns come from the before row, so a key present only in the modified row is not
            // written.
            for (Map.Entry<T1, T2> entry : beforeElem.entrySet()) {
                writer.writeStartElement(entry.getKey().toString());

                // For example, before {ID=1, NAME=a} with modified {NAME=b} gives <ID>1</ID> and
                // <NAME><BEFORE>a</BEFORE><AFTER>b</AFTER></NAME>.
                if (modifiedElem.containsKey(entry.getKey())) {
                    writer.writeStartElement("BEFORE");
                    writer.writeCharacters(DbDiffUtil.nullToEmpty(entry.getValue()));
                    writer.writeEndElement();
                    writer.writeStartElement("AFTER");
                    writer.writeCharacters(DbDiffUtil.nullToEmpty(modifiedElem.get(entry.getKey())));
                    writer.writeEndElement();
                } else {
                    // A column absent from the modified row is written as its before value alone,
                    // with no BEFORE or AFTER children.
                    writer.writeCharacters(DbDiffUtil.nullToEmpty(entry.getValue()));
                }

                writer.writeEndElement();
            }
            writer.writeEndElement();
        }

        writer.writeEndElement();
    }
}
