// Stand-in for LitePal (org.litepal.guolindev): only the members this app calls.
package org.litepal;

import org.litepal.crud.Rows;

import java.util.Arrays;
import java.util.List;

/** A query built by LitePal.where: conditions[0] is the where clause, the rest its ? values. */
public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Rows.query(modelClass, where, args, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
