/*
 * Opens the local favorites database through one process-wide helper and defines the favorite
 * table that FavoriteDao reads and writes. getInstance creates the helper on its first call.
 * getDatabase hands out one cached writable connection and reopens it after a caller has closed
 * it.
 */
package com.brivorio.joke.favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地数据库帮助类，使用单例模式，默认使用可写的数据库
 */
public final class FavoriteDbHelper extends SQLiteOpenHelper {

    /**
     * Created by the first getInstance call and then kept; contexts passed to later calls are
     * ignored.
     */
    private static FavoriteDbHelper instance = null;
    private SQLiteDatabase database;
    private final ReentrantLock lock = new ReentrantLock(true);

    public static synchronized FavoriteDbHelper getInstance(Context context) {

        if (instance == null) {
            instance = new FavoriteDbHelper(context);
        }
        return instance;
    }

    private FavoriteDbHelper(Context context) {
        // 创建名为 weiyoumo 的数据库，版本号为1
        super(context, "weiyoumo", null, 1);
    }

    public final SQLiteDatabase getDatabase() {
        // FavoriteDao closes the database after each operation, so this isOpen check is what lets
        // the same helper serve the next call.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // No column is declared as a key, so the uniqueness of _id rests on FavoriteDao.insert
        // checking first.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS favorite");
        sb.append("(");
        sb.append("_id varchar(100),");// 微博id
        sb.append("name varchar(30),");// 发布者的昵称
        sb.append("text varchar(200),");// 微博内容
        sb.append("image varchar(1024),");// 图片
        sb.append("openid varchar(100),");
        sb.append("count number,");
        sb.append("timestamp number,");
        sb.append("category number,"); // 微博所属内容组别，由ImageConfig.getCategoryId(Category)获得
        // Holds the save time in milliseconds, set by FavoriteDao.insert and used for ordering.
        sb.append("savetiem number,");
        sb.append("one varchar(200),");
        sb.append("two varchar(200)");
        sb.append(")");

        db.execSQL(sb.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {
    }

}
