/*
 * Stores, lists and removes favorite items in the favorite table that FavoriteDbHelper creates.
 * Each method gets the shared writable database from the helper singleton and closes it when it is
 * done. The helper's getDatabase reopens the database on the next call. A category is stored as
 * the integer from ImageConfig.getCategoryId and turned back into a Category with
 * ImageConfig.categoryForId when read.
 */
package com.brivorio.joke.favorite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivorio.joke.image.Category;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.model.FavoriteItem;

import java.util.ArrayList;

/**
 * 本地收藏夹操作类，主要实现收藏项的查询，添加，删除
 */
public final class FavoriteDao {

    private FavoriteDbHelper helper;

    public FavoriteDao(Context context) {

        helper = FavoriteDbHelper.getInstance(context);

    }



    /**
     * Returns the items of one category, newest saved first by the savetiem column, or an empty
     * list when no row matches. Each row becomes a FavoriteItem, with columns looked up by name.
     */
    public final ArrayList<FavoriteItem> queryByCategory(Category category) {
        SQLiteDatabase db = helper.getDatabase();
        ArrayList<FavoriteItem> result = new ArrayList<FavoriteItem>();
        FavoriteItem item;
        // The category id is bound as a string because rawQuery only takes String arguments; id 3
        // becomes "3".
        Cursor cursor = db.rawQuery("select * from favorite where category=? order by savetiem desc", new String[]{ImageConfig.getCategoryId(category) + ""});
        while (cursor.moveToNext()) {
            item = new FavoriteItem();
            item.setId(cursor.getString(cursor.getColumnIndex("_id")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setText(cursor.getString(cursor.getColumnIndex("text")));
            item.setImage(cursor.getString(cursor.getColumnIndex("image")));
            item.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            item.setOpenId(cursor.getString(cursor.getColumnIndex("openid")));
            item.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            item.setCategory(ImageConfig.categoryForId(cursor.getInt(cursor.getColumnIndex("category"))));
            result.add(item);
        }
        cursor.close();
        // Closing here is expected, since getDatabase opens a fresh database next time.
        db.close();
        return result;
    }

    /**
     * 保存收藏项，根据微博id判断是否已存在。不存在进行保存，存在则不保存
     *
     * @param item 收藏项
     * @return 保存是否成功
     */
    public final boolean insert(FavoriteItem item) {
        boolean result = false;
        if (item != null) {
            SQLiteDatabase db = helper.getDatabase();
            Cursor cursor = db.rawQuery("select * from favorite where _id=?", new String[]{item.getId()});
            // The table declares no key, so this lookup is what keeps one row per _id. A duplicate
            // leaves the table unchanged and returns false.
            if (cursor.getCount() <= 0) {
                // savetiem gets the current time in milliseconds, which queryByCategory sorts on.
                db.execSQL("insert into favorite(_id,name,text,image,count,openid,timestamp,category,savetiem) values(?,?,?,?,?,?,?,?,?)", new Object[]{item.getId(), item.getName(), item.getText(), item.getImage(), item.getCount(), item.getOpenId(), item.getTimestamp(), ImageConfig.getCategoryId(item.getCategory()), System.currentTimeMillis()});

                cursor.close();
                db.close();
                result = true;
            } else {
                cursor.close();
                db.close();
            }
        }
        return result;
    }

    /**
     * 根据微博id删除收藏项
     * @param id 微博id
     * @return id为空时返回false，否则返回true
     */
    public final boolean deleteById(String id) {
        // Returns true whenever the id is non-blank, whether or not a row matched. A null, "" or "
        // " id returns false without touching the database.
        boolean result = true;
        if (id != null && !id.trim().equals("")) {
            SQLiteDatabase db = helper.getDatabase();
            db.execSQL("delete from favorite where _id=?", new Object[]{id});
            db.close();
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 根据收藏项的组别删除收藏项
     * @param category 微博所属组别
     * @return 是否删除成功
     */
    public final boolean deleteByCategory(Category category) {
        // As in deleteById, true means the statement ran, not that rows were removed; a null
        // category returns false.
        boolean result = true;
        if (category == null) {
            result = false;
        } else {
            SQLiteDatabase db = helper.getDatabase();
            db.execSQL("delete from favorite where category=?", new Object[]{ImageConfig.getCategoryId(category)});
            db.close();
        }
        return result;
    }

}
