package jp.ac.milavia.db.util;

/**
 * 差分処理のユーティリティ。
 */
public class DbDiffUtil {
    /**
     * null を空文字に変換する。
     *
     * @param value 値
     * @return null なら空文字、それ以外は value の toString()
     */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }
}
