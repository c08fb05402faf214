// Stand-in for LitePal (org.litepal.guolindev): the storage behind LitePalSupport and LitePal.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Rows of entity classes in one SQLite database; a table per class, a column per stored field. */
public final class Rows {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    private Rows() {}

    public static synchronized void init(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        created.clear();
    }

    static boolean save(LitePalSupport row) {
        SQLiteDatabase db = table(row.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(row.getClass())) {
                Object v = f.get(row);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) values.put(f.getName(), ((Number) v).longValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = tableName(row.getClass());
        if (row.baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(row.baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id > 0) row.baseObjId = id;
        return id > 0;
    }

    /** Rows of the class matching the where clause (null for all), in id order, at most limit (0 = all). */
    public static <T> List<T> query(Class<T> clazz, String where, String[] args, int limit) {
        SQLiteDatabase db = table(clazz);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(tableName(clazz), null, where, args, null, null, "id", limit > 0 ? String.valueOf(limit) : null)) {
            List<Field> fields = columns(clazz);
            while (c.moveToNext()) {
                T row = clazz.getDeclaredConstructor().newInstance();
                ((LitePalSupport) row).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(row, c.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            Column column = f.getAnnotation(Column.class);
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || (column != null && column.ignore())) continue;
            // A field of any other type, such as Date or byte[], is skipped in this stub and is
            // neither stored nor read back, while LitePal stores Date and byte[] fields.
            if (sqlType(f.getType()) == null) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static synchronized SQLiteDatabase table(Class<?> clazz) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        // The table is created once per class and never altered, so a field added after the table
        // exists gets no column, while LitePal alters its tables when the litepal.xml version
        // rises; a field named id also becomes a second id column here, which SQLite rejects,
        // while LitePal maps it to the row id.
        if (created.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(clazz)) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
