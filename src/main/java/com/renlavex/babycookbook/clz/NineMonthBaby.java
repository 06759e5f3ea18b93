/*
 * Returns its own label while getOffsetFromNow is below 3 × 7776000000, otherwise hands the
 * birthday to a TwelveMonthBaby.
 */
package com.renlavex.babycookbook.clz;

public class NineMonthBaby extends OriginalBaby {

	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l * 3) {
			num = "04,7－9月";
		} else {
			OriginalBaby next = new TwelveMonthBaby();
			next.setBirthday(super.getBirthday());
			num = next.getDate();
		}

		return num;
	}

}
