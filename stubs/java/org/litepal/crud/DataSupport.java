/*
 * Stand-in for LitePal, which no registry serves: a small working replacement over Android's SQLite
 * for what the search screens call. A model extends it; its table is the class's simple name
 * lower-cased, with an "id" INTEGER PRIMARY KEY AUTOINCREMENT and a column for each String, int,
 * long, boolean, float or double field, made on first use. Values always go as ? bindings.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataSupport {

	private static final String ID = "id";

	/** The row id when the model has no id field of its own. */
	private long baseObjId;

	/** Inserts the row, or updates it when it already has an id; sets the id. */
	public synchronized boolean save() {
		SQLiteDatabase db = open(getClass());
		ContentValues values = toValues(this);
		long id = getBaseObjId();
		if (id > 0 && db.update(tableName(getClass()), values, ID + " = ?",
				new String[] { String.valueOf(id) }) > 0) {
			return true;
		}
		long newId = db.insert(tableName(getClass()), null, values);
		if (newId == -1) {
			return false;
		}
		setBaseObjId(newId);
		return true;
	}

	/** Deletes this row by id; the object counts as unsaved afterwards. */
	public synchronized int delete() {
		long id = getBaseObjId();
		if (id <= 0) {
			return 0;
		}
		int rows = open(getClass()).delete(tableName(getClass()), ID + " = ?",
				new String[] { String.valueOf(id) });
		setBaseObjId(0);
		return rows;
	}

	public long getBaseObjId() {
		Field f = idField(getClass());
		if (f == null) {
			return baseObjId;
		}
		try {
			Object v = f.get(this);
			return v == null ? 0 : ((Number) v).longValue();
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void setBaseObjId(long id) {
		baseObjId = id;
		Field f = idField(getClass());
		if (f != null) {
			try {
				setNumber(f, this, id);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** conditions[0] is the where clause with ? marks, the rest its values; none deletes all rows. */
	public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
		String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
		return open(modelClass).delete(tableName(modelClass), where, args(conditions));
	}

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery().where(conditions);
	}

	public static ClusterQuery order(String column) {
		return new ClusterQuery().order(column);
	}

	/** The row with the lowest id, or null. */
	public static <T> T findFirst(Class<T> modelClass) {
		List<T> list = query(modelClass, null, ID + " asc", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public static synchronized int count(Class<?> modelClass) {
		Cursor c = open(modelClass).rawQuery("select count(*) from " + tableName(modelClass), null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
		String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
		List<T> result = new ArrayList<T>();
		Cursor c = open(modelClass).query(tableName(modelClass), null, where, args(conditions), null, null,
				orderBy, limit);
		try {
			List<Field> fields = columns(modelClass);
			Field idField = idField(modelClass);
			int idIndex = c.getColumnIndex(ID);
			while (c.moveToNext()) {
				T item = newInstance(modelClass);
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						readColumn(c, i, f, item);
					}
				}
				long id = c.getLong(idIndex);
				if (item instanceof DataSupport) {
					((DataSupport) item).baseObjId = id;
				}
				if (idField != null) {
					setNumber(idField, item, id);
				}
				result.add(item);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return result;
	}

	// ---- tables from fields ----

	static String tableName(Class<?> modelClass) {
		return modelClass.getSimpleName().toLowerCase(Locale.US);
	}

	/** Opens the database and makes the model's table if it is not there yet. */
	private static SQLiteDatabase open(Class<?> modelClass) {
		SQLiteDatabase db = Connector.getDatabase();
		StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(modelClass))
				.append(" (").append(ID).append(" integer primary key autoincrement");
		for (Field f : columns(modelClass)) {
			sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
		}
		db.execSQL(sql.append(')').toString());
		return db;
	}

	private static String[] args(String[] conditions) {
		if (conditions == null || conditions.length < 2) {
			return null;
		}
		return Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	/** The subclass's own "id" field (any case), made accessible, or null. */
	private static Field idField(Class<?> modelClass) {
		for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (f.getName().equalsIgnoreCase(ID) && !Modifier.isStatic(f.getModifiers())
						&& isNumber(f.getType())) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		return null;
	}

	/** The stored fields other than id, subclass first, made accessible. */
	private static List<Field> columns(Class<?> modelClass) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
						|| f.getName().equalsIgnoreCase(ID) || sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	/**
	 * Date and char fields give null here and are not stored, unlike LitePal, which stores both.
	 */
	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "text";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == boolean.class || t == Boolean.class) {
			return "integer";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "real";
		}
		return null;
	}

	private static boolean isNumber(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	private static ContentValues toValues(Object model) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(model.getClass())) {
				Object v = f.get(model);
				String name = f.getName();
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof String) {
					values.put(name, (String) v);
				} else if (v instanceof Boolean) {
					values.put(name, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(name, ((Number) v).doubleValue());
				} else {
					values.put(name, ((Number) v).longValue());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static void readColumn(Cursor c, int i, Field f, Object item) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (t == String.class) {
			f.set(item, c.getString(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(item, c.getLong(i) != 0);
		} else if (t == double.class || t == Double.class) {
			f.set(item, c.getDouble(i));
		} else if (t == float.class || t == Float.class) {
			f.set(item, c.getFloat(i));
		} else if (t == short.class || t == Short.class) {
			f.set(item, c.getShort(i));
		} else {
			setNumber(f, item, c.getLong(i));
		}
	}

	private static void setNumber(Field f, Object item, long v) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (t == int.class || t == Integer.class) {
			f.set(item, (int) v);
		} else {
			f.set(item, v);
		}
	}

	private static <T> T newInstance(Class<T> modelClass) {
		try {
			Constructor<T> ctor = modelClass.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("no no-argument constructor in " + modelClass.getName(), e);
		}
	}
}
