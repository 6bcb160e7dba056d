/*
 * Pairs the before and after maps of one modified record. Both are stored as given and exposed
 * only through getters, with no check that either is non-null or that their keys match.
 */
package jp.ac.milavia.db.data;

import java.util.Map;

/**
 * 変更されたレコードの、変更前と変更後の組。
 */
public class ModifiedPair<T1, T2> {
    private final Map<T1, T2> beforeElem;
    private final Map<T1, T2> modifiedElem;

    /**
     * @param beforeElem 変更前のレコード
     * @param modifiedElem 変更後のレコード
     */
    public ModifiedPair(Map<T1, T2> beforeElem, Map<T1, T2> modifiedElem) {
        this.beforeElem = beforeElem;
        this.modifiedElem = modifiedElem;
    }

    /**
     * 変更前のレコードを返す。
     */
    public Map<T1, T2> getBeforeElem() {
        return beforeElem;
    }

    /**
     * 変更後のレコードを返す。
     */
    public Map<T1, T2> getModifiedElem() {
        return modifiedElem;
    }
}
