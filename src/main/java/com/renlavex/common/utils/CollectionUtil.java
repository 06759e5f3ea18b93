/*
 * Small helpers for int arrays and lists: a set difference, a shuffle and a random pick.
 */
package com.renlavex.common.utils;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * 对Collection的一些常用操作集合的工具类
 */
public class CollectionUtil{
	
	/**
	 * 拿出第二个数组中不在第一个数组里的数值
	 * 
	 * @param a
	 * @param b
	 * @return int[]
	 */
	public static int[] findDifference(int[] a, int[] b) {
		HashSet<Integer> cha = new HashSet<Integer>();
		HashSet<Integer> t = new HashSet<Integer>();
		for (int i = 0; i < a.length; i++)
			t.add(a[i]);

		for (int i = 0; i < b.length; i++)
			if (t.add(b[i]))
				cha.add(b[i]);
		int[] c = new int[cha.size()];
		int i = 0;
		for (int temp : cha) {
			c[i] = temp;
			i++;
		}
		return c;
	}

	/**
	 * 洗牌算法
	 */
	public static Object[] shuffle(Object[] arr) {
		final Random r = new Random();
		arr = arr.clone();
		final Object[] objArr = new Object[arr.length];
		for (int i = 0; i < objArr.length; i++) {
			// Picks from the unused prefix and shifts the rest left; the clone leaves the caller's
			// array unchanged.
			final int index = r.nextInt(arr.length - i);
			objArr[i] = arr[index];
			for (int j = index; j < arr.length - i - 1; j++) {
				arr[j] = arr[j + 1];
			}
		}
		return objArr;

	}
	
	public static <T> T randomElement(List<T> list) {

		  // An empty list throws IndexOutOfBoundsException.
		  return list.get((int) (Math.random()*list.size()));

	}
	public static void main(String[] args) {
	}
}
