/*
 * Returns its label below 4 × 7776000000, otherwise copies the birthday into a TwentyFourMonthBaby
 * and returns its result.
 */
package com.renlavex.babycookbook.clz;

public class TwelveMonthBaby extends OriginalBaby {

	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l * 4) {
			num = "05,10－12月";
		} else {
			OriginalBaby next = new TwentyFourMonthBaby();
			next.setBirthday(super.getBirthday());
			num = next.getDate();
		}

		return num;
	}

}
