/*
 * Holds the outcome of comparing one table: three record counts set by the caller, plus four lists
 * of added, modified, deleted and unchanged records. The lists start empty and are filled through
 * their getters. isDiff looks only at the first three lists, so neither the counts nor the
 * unchanged records make a table count as changed.
 */
package jp.ac.milavia.db.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 1 テーブル分の差分結果。T1 はカラム、T2 は値。
 * 各一覧は空で始まり、getter で得た一覧にレコードを追加する。
 */
public class DiffResult<T1, T2> {
    private long beforeCount;
    private long afterCount;
    /**
     * Kept apart from invariantList, so a caller may list only some unchanged records; the XML
     * test counts 5 but lists 1.
     */
    private long invariantCount;
    private final List<Map<T1, T2>> addedList = new ArrayList<>();
    private final List<ModifiedPair<T1, T2>> modifiedList = new ArrayList<>();
    private final List<Map<T1, T2>> deletedList = new ArrayList<>();
    private final List<Map<T1, T2>> invariantList = new ArrayList<>();

    /**
     * 追加、変更、削除のいずれかがあれば true を返す。
     */
    public boolean isDiff() {
        // Unchanged records and all three counts are ignored, so a result with only an invariant
        // entry yields false.
        return !addedList.isEmpty() || !modifiedList.isEmpty() || !deletedList.isEmpty();
    }

    /**
     * 変更前のレコード数を返す。
     */
    public long getBeforeCount() {
        return beforeCount;
    }

    /**
     * 変更前のレコード数を設定する。
     */
    public void setBeforeCount(long beforeCount) {
        this.beforeCount = beforeCount;
    }

    /**
     * 変更後のレコード数を返す。
     */
    public long getAfterCount() {
        return afterCount;
    }

    /**
     * 変更後のレコード数を設定する。
     */
    public void setAfterCount(long afterCount) {
        this.afterCount = afterCount;
    }

    /**
     * 変更のないレコード数を返す。一覧の件数より多いことがある。
     */
    public long getInvariantCount() {
        return invariantCount;
    }

    /**
     * 変更のないレコード数を設定する。
     */
    public void setInvariantCount(long invariantCount) {
        this.invariantCount = invariantCount;
    }

    /**
     * 追加されたレコードの一覧を返す。
     */
    public List<Map<T1, T2>> getAddedList() {
        // Returns the live list with no setter, so adding to it changes this result.
        return addedList;
    }

    /**
     * 変更されたレコードの一覧を返す。
     */
    public List<ModifiedPair<T1, T2>> getModifiedList() {
        return modifiedList;
    }

    /**
     * 削除されたレコードの一覧を返す。
     */
    public List<Map<T1, T2>> getDeletedList() {
        return deletedList;
    }

    /**
     * 変更のないレコードの一覧を返す。
     */
    public List<Map<T1, T2>> getInvariantList() {
        return invariantList;
    }
}
