/*
 * Maps annotated bean classes to SQLite tables through reflection. A subclass fixes the bean type
 * T. getInstance derives T's class from the subclass's generic superclass, and getTableName reads
 * @TableName from a fresh instance. fillInstance copies cursor columns into @Column fields for
 * reads, and fillContentValues copies those fields into ContentValues for writes. The constructor
 * opens one connection, and every query, insert, update, delete and count method closes it in its
 * finally block, so an instance serves one such operation. Those methods print caught errors and
 * report them as false, null, 0, or an empty or partial list.
 */
package com.milevex.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.milevex.annontation.Column;
import com.milevex.annontation.ID;
import com.milevex.annontation.TableName;
import com.milevex.api.APIConsole;
import com.milevex.dao.DAO;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A subclass must extend DAOImpl directly with a concrete bean class, as in extends
 * DAOImpl<JJXMBean>. T needs an accessible no-argument constructor, or getInstance returns null
 * and table lookups fail.
 */
public abstract class DAOImpl<T> implements DAO<T> {

    protected Context context;
    /**
     * Opened only in the constructor and closed by the first data method that runs; getDb hands
     * out this same object.
     */
    protected SQLiteDatabase database;

    public DAOImpl(Context context) {
        this.context = context;
        // Without the CREATE_IF_NECESSARY flag, the file at this path must already exist, or
        // openDatabase throws out of the constructor. It is the same APIConsole.databasepath that
        // MySQLiteDatabase passes as its database name.
        database = SQLiteDatabase.openDatabase( APIConsole.databasepath, null, SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * columnName is concatenated into the where clause and id is bound as a string, so
     * deleteById(5, "courseId") runs "courseId=?" with {"5"}. The result is true when at least one
     * row was removed; a null id throws inside the try and yields false.
     */
    @Override
    public boolean deleteById(Serializable id,String columnName) {
        boolean result =false;
        try {
            int count = database.delete(getTableName(), columnName+"=?", new String[]{id.toString()});
            if (count>0){
                result= true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (database!=null){
                database.close();
            }
        }
        return result;
    }

    @Override
    public boolean delete(String whereClause, String[] whereArgs) {
        boolean result =false;
        try {
            // As with SQLiteDatabase.delete, a null whereClause removes every row of the table.
            int count = database.delete(getTableName(), whereClause, whereArgs);
            if (count>0){
                result= true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (database!=null){
                database.close();
            }
        }
        return result;
    }

    public List<T> findPart1(String sql,String[] selectionArgs) {
        Cursor cursor=null;
        List<T> beandatas = new ArrayList<T>();
        try {
            // Any error, including bad SQL, is logged, and the rows read so far are returned.
            cursor = database.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                T bean = getInstance();
                fillInstance(cursor, bean);
                beandatas.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor!=null){
                cursor.close();
            }
            if (database!=null){
                database.close();
            }
        }
        return beandatas;

    }

    // 缺省排序
        @Override
        public List<T> findAll() {
            // Reads every row with all columns. With no orderBy given, rows come back in whatever
            // order SQLite produces.
            Cursor cursor=null;
                List<T> beandatas = new ArrayList<T>();
                try {
                    cursor = database.query(getTableName(), null, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        T bean = getInstance();
                        fillInstance(cursor, bean);
                        beandatas.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (cursor!=null){
                        cursor.close();
                    }
                    if (database!=null){
                        database.close();
                    }
                }
                return beandatas;
        }

        @Override
        public List<T> findPart(String whereClause, String[] whereArgs) {
            Cursor cursor=null;
                List<T> beandatas = new ArrayList<T>();
                try {
                    // A null whereClause makes this return every row, the same as findAll.
                    cursor = database.query(getTableName(), null, whereClause, whereArgs, null, null, null);
                    while (cursor.moveToNext()) {
                        T bean = getInstance();
                        fillInstance(cursor, bean);
                        beandatas.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (cursor!=null){
                        cursor.close();
                    }
                    if (database!=null){
                        database.close();
                    }
                }
                return beandatas;
        }

        @Override
        public List<T> findPart(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            Cursor cursor=null;
                List<T> beandatas = new ArrayList<T>();
                try {
                    // A @Column field whose column is left out of the projection stays at its
                    // default, because fillInstance finds index -1 and swallows the failed read.
                    // With groupBy, one bean is built per group row.
                    cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy);
                    while (cursor.moveToNext()) {
                        T bean = getInstance();
                        fillInstance(cursor, bean);
                        beandatas.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (cursor!=null){
                        cursor.close();
                    }
                    if (database!=null){
                        database.close();
                    }
                }
                return beandatas;
        }

    /**
     * 通过Cursor来填充对象
     */
        protected void fillInstance(Cursor cursor, T bean) {
            // getDeclaredFields covers only the bean's own class, so @Column fields inherited from
            // a superclass are never filled.
            Field[] fields = bean.getClass().getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    // 获取注解中列的名字
                    String columnName = column.value();
                    // The index is -1 when the cursor lacks this column. The read below then
                    // throws, and the empty catch leaves the field at its current value.
                    int cloumnIndex = cursor.getColumnIndex(columnName);
                    try {
                        Class<?> type = field.getType();
                        // The type is matched by simple name. Only String, int/Integer and
                        // long/Long are filled; fields of any other type, such as boolean or
                        // double, are never set from the cursor.
                        String name = type.getSimpleName();
                        if ("String".equals(name)) {
                            field.set(bean, cursor.getString(cloumnIndex));
                        }
                        if ("int".equals(name)||"Integer".equals(name)) {
                            field.set(bean, cursor.getInt(cloumnIndex));
                        }
                        if ("long".equals(name)||"Long".equals(name)) {
                            field.set(bean, cursor.getLong(cloumnIndex));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    @Override
    public boolean insert(T bean) {
        boolean result =false;
        ContentValues values = new ContentValues();
        fillContentValues(bean, values);
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and the
            // -1 is what turns into false here.
            long index = database.insert(getTableName(), null, values);
            result=(index!=-1);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (database!=null){
                database.close();
            }
        }
        return result;
    }

    /**
     * Every value is stored as a string via toString. Columns declared integer in the schema have
     * INTEGER affinity, so SQLite converts numeric text such as "3" back to an integer when it
     * stores it.
     */
    private void fillContentValues(T bean, ContentValues values) {
        Field[] fields = bean.getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];

            field.setAccessible(true);
            //获取每个字段的注解
            Column column = field.getAnnotation(Column.class);
            // Reset to "" for each field, so a failed read never carries the previous field's
            // value into this column.
            String value="";
            if (column != null) {
                //获取该字段的列名
                String columnName = column.value();
                //判断该字段是ID还是普通字段
                ID id = field.getAnnotation(ID.class);
                if (id != null) {
                    // 让数据库自己自增
                    if(id.autoincrement()){
                        // The autoincrement id is left out, so insert lets SQLite assign it and
                        // update never rewrites it.
                        continue;
                    }
                    // 不会自己增长的ID
                    try {
                        // A null id value throws here, and the catch leaves value at "", which is
                        // still put for the column.
                        value = field.get(bean).toString();
                    } catch (Exception e) {
                    }
                    values.put(columnName, value);
                }else{
                    //普通字段
                    try {
                        // A null ordinary field throws before put, so its column is absent from
                        // values. An insert then stores the column default, and an update leaves
                        // the stored value unchanged.
                        value = field.get(bean).toString();
                        values.put(columnName, value);
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    @Override
    public boolean update(T bean) {
        boolean result =false;
        ContentValues values = new ContentValues();
        fillContentValues(bean, values);
        try {
            // The where column is literally Id, whatever column name the @ID field declares.
            // Example: an @ID field holding 12 gives "Id=?" with {"12"}.
            int index = database.update(getTableName(), values, "Id=?", new String[]{getIDValue(bean)});
            if(index>0){
                result =true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (database!=null){
                database.close();
            }
        }
        return result;
    }

    @Override
    public boolean update(T bean, String columnName, String name) {
        boolean result =false;
        ContentValues values = new ContentValues();
        fillContentValues(bean, values);
        try {
            // columnName is concatenated into the clause and name is bound as its only argument.
            // Every matching row receives the bean's values.
            int index = database.update(getTableName(), values, columnName+"=?", new String[]{name});
            if(index>0){
                result =true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (database!=null){
                database.close();
            }
        }
        return result;
    }

    @Override
    public boolean update(T bean, String whereClause, String[] whereArgs) {
        boolean result =false;
        ContentValues values = new ContentValues();
        fillContentValues(bean, values);
        try {
            // whereArgs bind to the ? placeholders in order. A null whereClause applies the values
            // to every row of the table.
            int index = database.update(getTableName(), values, whereClause, whereArgs);
            if(index>0){
                result =true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (database!=null){
                database.close();
            }
        }
        return result;
    }

    /**
     * 通过反射 获取ID打值得到String类型的值
     */

    private String getIDValue(T bean) {
        // Returns the string form of the first @ID field whose value can be read. It returns null
        // when no field carries @ID or every @ID value is null.
        String result=null;
        Field[] fields = bean.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            ID id = field.getAnnotation(ID.class);
            if (id != null) {
                try {
                    result = field.get(bean).toString();
                    // The loop stops only after a successful read. An @ID field whose value is
                    // null throws, and the loop moves on to any later @ID field.
                    break;
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * 通过反射的技术得到表的名字
     */
    private String getTableName() {
        // The annotation is read from an instance's class, so every call builds a throwaway bean.
        // The result is "" when T has no @TableName, and any statement built on it then fails.
        T bean = getInstance();
        TableName tableName = bean.getClass().getAnnotation(TableName.class);
        String result="";
        if (tableName != null) {
            result= tableName.value();
        }
        return result;
    }

    //得到T的真实对象
    public T getInstance() {
        // super.getClass() returns the runtime subclass, so its generic superclass is
        // DAOImpl<SomeBean>. A class one level further down, such as one extending JJXMDaoImpl,
        // sees the plain class JJXMDaoImpl instead, fails the ParameterizedType check and gets
        // null.
        Class clazz = super.getClass();
        //得到class的父类型 返回Type类型
        Type type = clazz.getGenericSuperclass();
        //判断type是否为一个Class的类型
        if (type != null && type instanceof ParameterizedType) {
            //强制类型转换为带参数的类类型
            ParameterizedType pt = (ParameterizedType) type;
            // Index 0 is DAOImpl's only type argument. It must be a plain class: a parameterized
            // argument such as List<String> makes this cast throw, outside the catch below.
            Class t = (Class) pt.getActualTypeArguments()[0];
            try {
                // newInstance needs an accessible no-argument constructor; any failure falls
                // through to return null.
                return (T) t.newInstance();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public SQLiteDatabase getDb() {
        // This is the same connection the data methods use, so it is already closed once any of
        // them has run.
        return database;
    }

    @Override
    public T getById(Serializable id) {
        Cursor cursor=null;
            T bean =null;
            List<T> beandatas = new ArrayList<T>();
            try {
                // The id is turned into text with ""+id, so a null id matches the text "null".
                // When several rows share the Id, the first one is returned.
                cursor = database.query(getTableName(), null, "Id=?", new String[]{""+id}, null, null, null);
                while (cursor.moveToNext()) {
                    bean = getInstance();
                    fillInstance(cursor, bean);
                    beandatas.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor!=null){
                    cursor.close();
                }
                if (database!=null){
                    database.close();
                }
            }
            // After the loop, bean holds the last row read, so it is replaced by the first. It
            // stays null when nothing matched or the query failed.
            if(beandatas.size()>0){
                bean = beandatas.get(0);
            }
        return bean;
    }

    @Override
    public T getById(String columnName, Serializable id) {
        Cursor cursor=null;
            T bean =null;
            List<T> beandatas = new ArrayList<T>();
            try {
                // columnName is concatenated and id is bound as text; the first matching row wins.
                cursor = database.query(getTableName(), null, columnName+"=?", new String[]{""+id}, null, null, null);
                while (cursor.moveToNext()) {
                    bean = getInstance();
                    fillInstance(cursor, bean);
                    beandatas.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor!=null){
                    cursor.close();
                }
                if (database!=null){
                    database.close();
                }
            }
            if(beandatas.size()>0){
                bean = beandatas.get(0);
            }
        return bean;
    }

    @Override
    public T getByObject(String whereClause, String[] whereArgs) {
        Cursor cursor=null;
            T bean =null;
            List<T> beandatas = new ArrayList<T>();
            try {
                // Returns the first matching row in SQLite's order, or null when none matches or
                // an error occurs.
                cursor = database.query(getTableName(), null, whereClause, whereArgs, null, null, null);
                while (cursor.moveToNext()) {
                    bean = getInstance();
                    fillInstance(cursor, bean);
                    beandatas.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor!=null){
                    cursor.close();
                }
                if (database!=null){
                    database.close();
                }
            }
            if(beandatas.size()>0){
                bean = beandatas.get(0);
            }
        return bean;
    }

    /*获取列表数量，没有返回0*/
    @Override
    public int getCount() {
        Cursor cursor=null;
        int result=0;
        try {
            // The table name is concatenated into the SQL. Without @TableName the statement ends
            // at "from " and fails, and the method returns 0.
            cursor = database.rawQuery("select count(*) from "+getTableName(), null);
            while (cursor.moveToNext()) {
                /*只获取第一个*/
                result= cursor.getInt(0);
                // count(*) yields exactly one row, so only its first column is read.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor!=null){
                cursor.close();
            }
            if (database!=null){
                database.close();
            }
        }
        return result;
    }
}
