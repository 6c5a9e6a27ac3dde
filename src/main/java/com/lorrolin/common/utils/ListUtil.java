/*
 * A single static check that counts both a null list and a list with no elements as empty.
 */
package com.lorrolin.common.utils;

import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil {

	/**
	 * 判断列表是否为空
	 */
	public static boolean isEmpty(List list) {
		if (list == null) {
			return true;
		} else {
			return list.size() == 0;
		}
	}
	
}
