/*
 * Wraps the xUtils DbManager for one app database, stored in the app's disk files directory at
 * version 5. getDbManager builds the configuration once, with its open and upgrade listeners, and
 * hands it to x.getDb. The synchronized save, update, delete and query helpers all fetch the
 * manager through getDbManager. They log DbException instead of throwing, so callers see only
 * false or null. updateDb adds to an existing table any column that the entity declares but the
 * table lacks.
 */
package kelvin.framework.utils.database;

import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kelvin.framework.IApplication;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.file.DiskManager;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库操作工具类
 */
public class DatabaseUtil {

    /**
     * Used as the log tag by every message in this class.
     */
    private static String TAG = "数据库操作";
    /** 数据库名字 */
    private static final String DB_NAME = "WangPan.db";
    /** 默认版本号 */
    private static final int DB_VERSION = 5;

    /** 配置对象 */
    private static DbManager.DaoConfig daoConfig = null;

    /***
     * 获取Config
     *
     * @return
     */
    private static DbManager.DaoConfig getDaoConfig() {
        // Settings shared by all callers; transactions are allowed and both listeners are attached
        // here, so changing them affects every helper.
        return new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbDir(DiskManager.getDiskFilesDir(IApplication.getAppContext()))
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true)
                .setDbOpenListener(getDbOpenListener())
                .setDbUpgradeListener(getDbUpgradeListener());
    }

    /***
     * 获取DbOpen监听器
     *
     * @return
     */
    private static DbManager.DbOpenListener getDbOpenListener() {
        // Runs when xUtils opens the database and switches it to write-ahead logging before any
        // helper uses it.
        return new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                // 开启WAL
                db.getDatabase().enableWriteAheadLogging();
                Log.w(TAG, "开启WAL");
            }
        };
    }

    /***
     * 获取数据库版本升级监听器
     *
     * @return
     */
    private static DbManager.DbUpgradeListener getDbUpgradeListener() {
        return new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                // Only logs the version change; no migration happens here, so added entity columns
                // rely on updateDb.
                Log.d(TAG, "数据库升级了\t数据库版本="+oldVersion+"\t新版本="+newVersion);
            }
        };
    }

    // ---------------方法区---------------

    /**
     * 数据库管理者
     *
     * @return
     */
    public static DbManager getDbManager() {
        // Checked again inside the lock so two threads arriving together build the configuration
        // only once.
        if (daoConfig == null) {
            synchronized (DatabaseUtil.class) {
                if (daoConfig == null) {
                    daoConfig = getDaoConfig();
                }
            }
        }
        // x.getDb is given the same config object on every call, so all helpers work on the same
        // database.
        return x.getDb(daoConfig);
    }

    /***
     * 保存
     *
     * @return
     */
    public static synchronized boolean saveDbManager(Object entity) {
        // Stays false when the save throws, so false means the write failed and was logged.
        boolean save = false;
        try {
            DbManager dbManager = getDbManager();
            // saveBindingId is the xUtils save that also writes the generated id back into the
            // entity.
            save = dbManager.saveBindingId(entity);
        } catch (DbException e) {
            Log.w(e, TAG, "保存失败！");
        }
        return save;
    }

    /***
     * 保存或更新
     *
     * @param entity
     */
    public static synchronized void saveOrUpdate(Object entity) {
        try {
            DbManager dbManager = getDbManager();
            // A failure is only logged, so the caller cannot tell whether the row was written.
            dbManager.saveOrUpdate(entity);
        } catch (DbException e) {
            Log.e(e, TAG, "保存更新失败！");
        } finally {
            close();
        }
    }

    /***
     * 删除
     *
     * @param entity
     */
    public static synchronized void delete(Object entity) {
        try {
            DbManager dbManager = getDbManager();
            dbManager.delete(entity);
        } catch (DbException e) {
            Log.e(e, TAG, "保存更新失败！");
        } finally {
            close();
        }
    }

    /***
     * 查询
     *
     * @param <T>
     * @param clazz
     * @return
     */
    public static synchronized <T> List<T> findAll(Class<T> clazz) {
        // Stays null if the query throws, so callers must null-check rather than expect an empty
        // list.
        List<T> query = null;
        try {
            DbManager dbManager = getDbManager();
            query = dbManager.findAll(clazz);
        } catch (DbException e) {
            Log.e(e, TAG, "查询所以数据失败！");
        } finally {
            close();
        }
        return query;
    }

    /***
     * 查询
     *
     * @param <T>
     * @param clazz 封装类
     * @param name  查询关键字
     * @param op    关键字
     * @param value 值
     * @return
     */
    public static synchronized <T> List<T> findAll(Class<T> clazz, String name, String op, Object value) {
        List<T> query = null;
        try {
            DbManager dbManager = getDbManager();
            // op is placed between column and value in the WHERE clause, so findAll(clazz, "size",
            // ">", 10) selects rows where size > 10.
            Selector<T> selector = dbManager.selector(clazz)
                    .where(name, op, value);
            query = selector.findAll();
        } catch (DbException e) {
            Log.e(e, TAG, "查询所以数据失败！");
        } finally {
            close();
        }
        return query;
    }

    /***
     * 查询
     * @param clazz
     * @param id    查询 主键
     * @return
     */
    public static synchronized Object findById(Class<?> clazz, int id) {
        // Null both when no row has this key and when the lookup throws.
        Object query = null;
        try {
            DbManager dbManager = getDbManager();
            query = dbManager.findById(clazz, id);
        } catch (DbException e) {
            Log.e(e, TAG, "通过主键" + id + "查询数据失败！");
        } finally {
            close();
        }
        return query;
    }

    /***
     * 查询
     * @param clazz
     * @param name  查询名字
     * @return
     */
    public static synchronized Object findByname(Class<?> clazz, String name) {
        // Filters on the column literally called "name" and returns the matching list typed as
        // Object, so callers must cast it to List.
        List<?> query = null;
        try {
            DbManager dbManager = getDbManager();
            query = dbManager.selector(clazz).where("name", "=", name).findAll();
        } catch (DbException e) {
            Log.e(e, TAG, "通过对象查询数据失败！");
        } finally {
            close();
        }
        return query;
    }

    /***
     * 关闭数据库
     */
    private static void close() {
        try {
            // Every public method except saveDbManager closes the manager when it finishes. The
            // next call reopens it through getDbManager. They are synchronized, so the shared
            // manager is not closed under another thread's call.
            getDbManager().close();
        } catch (IOException e) {
            Log.e(e, TAG, "关闭数据失败！");
        }
    }

    /***
     * 更新数据库结构(不会影响原数据)(尽量在线程中使用)
     * @param clazz 实体类
     */
    public static synchronized boolean updateDb(Class clazz) {
        // Works only by adding columns; existing columns and data are never altered or dropped.
        DbManager dbManager = getDbManager();
        try {
            TableEntity table = dbManager.getTable(clazz);
            // A table that does not exist yet is skipped, and the method still returns true.
            if (table.tableIsExist()) {
                List<String> dbColumnNames = new ArrayList<String>();
                // The cursor is read only for its column names, which are known even when the
                // table has no rows.
                Cursor cursor = dbManager.execQuery("select * from " + table.getName());
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    dbColumnNames.add(cursor.getColumnName(i));
                }
                cursor.close();

                // With table columns [id, name] and entity columns [id, name, size], only "size"
                // is missing, so one addColumn call adds it.
                List<String> entityColumnNames = getColumnNames(table.getColumnMap());
                for (int i = 0; i < entityColumnNames.size(); i++) {
                    String s = entityColumnNames.get(i);
                    if (!isExist(dbColumnNames, s)) {
                        dbManager.addColumn(clazz, s);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure, including one from addColumn, ends here and yields false; columns
            // already added stay added.
            e.printStackTrace();
        }
        return false;
    }

    /***
     * 该列是否存在
     *
     * @param dbColumnNames
     * @param columnName
     * @return
     */
    private static boolean isExist(List<String> dbColumnNames, String columnName) {
        // Exact, case-sensitive match by linear scan, so "Name" and "name" count as different
        // columns.
        for (String s : dbColumnNames) {
            if (s.equals(columnName)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 列名集合
     *
     * @param columnMap
     * @return
     */
    private static List<String> getColumnNames(LinkedHashMap<String, ColumnEntity> columnMap) {
        // The LinkedHashMap keeps insertion order, so missing columns are added in the order the
        // entity map lists them.
        List<String> columns = new ArrayList<String>();
        Iterator<String> iterator = columnMap.keySet().iterator();
        while (iterator.hasNext()) {
            columns.add(iterator.next());
        }
        return columns;
    }
}
