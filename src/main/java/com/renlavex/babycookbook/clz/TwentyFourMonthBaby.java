/*
 * Returns its label below 8 × 7776000000, otherwise copies the birthday into a ThirtySixMonthBaby
 * and returns its result.
 */
package com.renlavex.babycookbook.clz;

public class TwentyFourMonthBaby extends OriginalBaby {

	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l * 8) {
			num = "06,13－24月";
		} else {
			OriginalBaby next = new ThirtySixMonthBaby();
			next.setBirthday(super.getBirthday());
			num = next.getDate();
		}
		return num;
	}
}
