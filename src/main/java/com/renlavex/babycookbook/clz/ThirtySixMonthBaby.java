/*
 * Returns its label below 12 × 7776000000, otherwise copies the birthday into a SixYearBaby and
 * returns its result.
 */
package com.renlavex.babycookbook.clz;

public class ThirtySixMonthBaby extends OriginalBaby {

	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l * 12) {
			num = "07,25－36月";
		} else {
			OriginalBaby next = new SixYearBaby();
			next.setBirthday(super.getBirthday());
			num = next.getDate();
		}

		return num;
	}

}
