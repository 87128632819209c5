/*
 * Abstract holder of one SQLite database's setup: subclasses supply its name and version, while
 * the table map, open helper and initialized flag are public fields that this class reads but
 * never assigns.
 */
package com.zx.database;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DatabaseConfig {
    public Map<Class<? extends TableDefinition>, TableDefinition> tables = new HashMap<>();
    public SQLiteOpenHelper helper;
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 获取用于打开数据库的{@link DatabaseHelper}，未初始化时抛出异常
     *
     * @return <tt>DatabaseHelper</tt>
     */
    public final SQLiteOpenHelper getHelper() {
        // The field is read once so that the null check and the return see the same reference. The
        // exception message names the database, for example "db app.db has not been initialized".
        SQLiteOpenHelper helper = this.helper;
        if (helper == null) {
            String name = getDatabaseName();
            throw new RuntimeException(StringHelper.builder("db ")
                    .append(name).append(" has not been initialized").toString());
        }

        return helper;
    }

    /**
     * 获取版本号，每次对数据库有修改、升级，都要对版本号加1
     *
     * @return 版本号
     */
    public abstract int getVersion();

    /**
     * 获取sqlite数据库名称
     *
     * @return 数据库名称
     */
    public abstract String getDatabaseName();
}
