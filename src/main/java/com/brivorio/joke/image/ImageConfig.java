/*
 * Holds storage paths under the external storage root and fixed tables between categories, numeric
 * ids, title strings and search keyword lists. For the six mapped categories, categoryForId and
 * getCategoryId undo each other: for example 3 gives SHUAIGE and SHUAIGE gives 3.
 */
package com.brivorio.joke.image;

import android.os.Environment;

import com.brivorio.joke.R;

public final class ImageConfig {
	/**
	 * Computed once when the class loads; DiskCache uses cacheDir from here when external storage
	 * is mounted.
	 */
	public static String externalDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static String appDir = externalDir + "/WeiYouMo";
	public static String downloadDir = appDir + "/download";
	public static String cacheDir = appDir + "/cache";
	public static String imageDir = appDir + "/image";

	/**
	 * Joke Category
	 */
	public static Category categoryForId(int id) {
		switch (id) {
		case 1:
			return Category.YOUMO;
		case 2:
			return Category.MEINV;
		case 3:
			return Category.SHUAIGE;
		case 4:
			return Category.STAR;
		case 5:
			return Category.FEEL;
		case 6:
			return Category.HEALTH;
		// Any id outside 1 to 6 gives null, so no id yields HOT.
		default:
			return null;
		}
	}

	public static String getSearchKeywords(Category category) {
		// Each value is a comma-separated list, and HOT falls through to null. A null category
		// throws NullPointerException at the switch, as in the two methods below.
		switch (category) {
		case YOUMO:
			return "sample_humor_01,sample_humor_02,sample_humor_03,sample_humor_04,sample_humor_05,sample_humor_06,sample_humor_07,sample_humor_08,sample_humor_09,sample_humor_10,sample_humor_11,sample_humor_12,sample_humor_13,sample_humor_14";
		case MEINV:
			return "sample_beauty_01,sample_beauty_02,sample_beauty_03,sample_beauty_04,sample_beauty_05,sample_beauty_06,sample_beauty_07,sample_beauty_08,sample_beauty_09,sample_beauty_10,sample_beauty_11,sample_beauty_12";
		case SHUAIGE:
			return "sample_men_01,sample_men_02,sample_men_03,sample_men_04,sample_men_05";
		case STAR:
			return "sample_star_01,sample_star_02,sample_star_03,sample_star_04,sample_star_05,sample_star_06,sample_star_07,sample_star_08,sample_star_09,sample_star_10,sample_star_11";
		case FEEL:
			return "sample_feel_01,sample_feel_02,sample_feel_03,sample_feel_04,sample_feel_05,sample_feel_06,sample_feel_07,sample_feel_08";
		case HEALTH:
			return "sample_health_01,sample_health_02,sample_health_03,sample_health_04,sample_health_05,sample_health_06,sample_health_07,sample_health_08,sample_health_09,sample_health_10";
		}
		return null;
	}

	/**
	 * 获取分类的标题资源
	 */
	public static int getTitleRes(Category category) {
		switch (category) {
		case YOUMO:
			return R.string.category_youmo;
		case MEINV:
			return R.string.category_meinv;
		case SHUAIGE:
			return R.string.category_shuaige;
		case STAR:
			return R.string.category_star;
		case FEEL:
			return R.string.category_feel;
		case HEALTH:
			return R.string.category_health;
		}
		// HOT gives -1, which is not a valid resource id.
		return -1;
	}

	/**
	 * 获取分类的ID
	 */
	public static int getCategoryId(Category category) {
		switch (category) {
		case YOUMO:
			return 1;
		case MEINV:
			return 2;
		case SHUAIGE:
			return 3;
		case STAR:
			return 4;
		case FEEL:
			return 5;
		case HEALTH:
			return 6;
		}
		// HOT gives -1, outside the 1 to 6 range that categoryForId accepts.
		return -1;
	}
}
