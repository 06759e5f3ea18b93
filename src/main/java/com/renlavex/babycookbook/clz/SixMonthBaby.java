/*
 * Returns its label below 2 × 7776000000; otherwise a NineMonthBaby given the same birthday
 * decides.
 */
package com.renlavex.babycookbook.clz;

public class SixMonthBaby extends OriginalBaby {
	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l * 2) {
			num = "03,4－6月";
		} else {
			OriginalBaby next = new NineMonthBaby();
			next.setBirthday(super.getBirthday());
			num = next.getDate();
		}

		return num;
	}
}
