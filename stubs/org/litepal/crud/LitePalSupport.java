// Stand-in for LitePal (org.litepal.guolindev): only the members this app calls.
package org.litepal.crud;

/** Base of an entity class: each instance is one row of the table named after its class. */
public class LitePalSupport {
    long baseObjId;

    /** Inserts the row, or updates it when it was saved or found before. */
    public boolean save() {
        return Rows.save(this);
    }
}
