// Stand-in for the LiteOrm library: a small ORM on android.database.sqlite. One table per class
// (the class's full name with every character other than a letter, digit or '_' turned into '_'),
// one column per declared non-static non-transient field (String and primitive types natively,
// anything else as Gson JSON text), created on first use; values are always bound as parameters.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LiteOrm {

    private static final Gson GSON = new Gson();

    private final SQLiteDatabase db;
    private final Set<String> readyTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        db = app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        List<Field> fields = columns(claxx);
        String sql = "SELECT * FROM " + table(claxx, fields) + where(qb.getWhere());
        final Object[] args = qb.getWhereArgs();
        Cursor c = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        ArrayList<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                T item = newInstance(claxx);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0) {
                        continue;
                    }
                    if (c.isNull(i)) {
                        if (!f.getType().isPrimitive()) {
                            f.set(item, null);
                        }
                    } else {
                        f.set(item, read(c, i, f));
                    }
                }
                list.add(item);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized long insert(Object entity) {
        if (entity instanceof Collection) {
            return insert((Collection<?>) entity);
        }
        return entity == null ? -1 : insertOne(entity);
    }

    public synchronized int insert(Collection<?> entities) {
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity != null && insertOne(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Deletes every row of the class's table. */
    public synchronized int delete(Class<?> claxx) {
        return update("DELETE FROM " + table(claxx, columns(claxx)), null);
    }

    public int deleteAll(Class<?> claxx) {
        return delete(claxx);
    }

    /** Deletes the rows whose every column equals the entity's field value. */
    public synchronized int delete(Collection<?> entities) {
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity == null) {
                    continue;
                }
                List<Field> fields = columns(entity.getClass());
                if (fields.isEmpty()) {
                    continue;
                }
                StringBuilder sql = new StringBuilder("DELETE FROM ").append(table(entity.getClass(), fields)).append(" WHERE ");
                Object[] args = new Object[fields.size()];
                for (int i = 0; i < fields.size(); i++) {
                    sql.append(i == 0 ? "" : " AND ").append(quote(fields.get(i).getName())).append(" IS ?");
                    args[i] = value(fields.get(i), entity);
                }
                count += update(sql.toString(), args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public synchronized int delete(WhereBuilder wb) {
        Class<?> claxx = wb.getTableClass();
        return update("DELETE FROM " + table(claxx, columns(claxx)) + where(wb.getWhere()), wb.getWhereArgs());
    }

    private long insertOne(Object entity) {
        List<Field> fields = columns(entity.getClass());
        String table = table(entity.getClass(), fields);
        if (fields.isEmpty()) {
            return insertStatement("INSERT INTO " + table + " DEFAULT VALUES", null);
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            names.append(i == 0 ? "" : ", ").append(quote(fields.get(i).getName()));
            marks.append(i == 0 ? "?" : ", ?");
            args[i] = value(fields.get(i), entity);
        }
        return insertStatement("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", args);
    }

    private long insertStatement(String sql, Object[] args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bind(st, args);
            return st.executeInsert();
        } finally {
            st.close();
        }
    }

    private int update(String sql, Object[] args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bind(st, args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /** Quoted table name of the class; creates the table and any missing column on first use. */
    private String table(Class<?> claxx, List<Field> fields) {
        // LiteOrm annotations such as @Table and @PrimaryKey are not read here: the table is named
        // after the class and keyed by its own _orm_rowid column.
        String table = quote(claxx.getName().replaceAll("[^A-Za-z0-9_]", "_"));
        if (readyTables.contains(table)) {
            return table;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_orm_rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        for (Field f : fields) {
            if (existing.add(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
        readyTables.add(table);
        return table;
    }

    private static List<Field> columns(Class<?> claxx) {
        List<Field> list = new ArrayList<>();
        for (Field f : claxx.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static String where(String where) {
        return where == null || where.trim().isEmpty() ? "" : " WHERE " + where;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class;
    }

    private static boolean isReal(Class<?> t) {
        return t == double.class || t == Double.class || t == float.class || t == Float.class;
    }

    private static String sqlType(Class<?> t) {
        return isInteger(t) ? "INTEGER" : isReal(t) ? "REAL" : "TEXT";
    }

    private static Object value(Field f, Object entity) {
        try {
            return toSql(f.get(entity));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Long, Double, String or null: the form a value is stored and bound in. */
    private static Object toSql(Object v) {
        if (v == null || v instanceof String) {
            return v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        return GSON.toJson(v);
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object v = toSql(args[i]);
            if (v == null) {
                program.bindNull(i + 1);
            } else if (v instanceof Long) {
                program.bindLong(i + 1, (Long) v);
            } else if (v instanceof Double) {
                program.bindDouble(i + 1, (Double) v);
            } else {
                program.bindString(i + 1, (String) v);
            }
        }
    }

    private static Object read(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return c.getString(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getLong(i) != 0;
        } else if (t == int.class || t == Integer.class) {
            return (int) c.getLong(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return (short) c.getLong(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getLong(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return (float) c.getDouble(i);
        }
        return GSON.fromJson(c.getString(i), f.getGenericType());
    }

    private static <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("LiteOrm needs a no-argument constructor in " + claxx.getName(), e);
        }
    }
}
