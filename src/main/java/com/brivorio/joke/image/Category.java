/*
 * Seven content categories; only the first six map to ids and titles.
 */
package com.brivorio.joke.image;

public enum Category {
	/**
	 * 幽默、美女、帅哥、明星、情感文、养生堂
	 */
	YOUMO, MEINV, SHUAIGE, STAR, FEEL, HEALTH, HOT
}
