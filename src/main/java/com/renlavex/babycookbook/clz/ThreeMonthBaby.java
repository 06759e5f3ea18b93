/*
 * Returns its label while getOffsetFromNow is below 7776000000, otherwise copies the birthday into
 * a SixMonthBaby and returns its result.
 */
package com.renlavex.babycookbook.clz;

public class ThreeMonthBaby extends OriginalBaby {
	public ThreeMonthBaby() {

	}

	@Override
	public String getDate() {
		String num = "";

		if (super.getOffsetFromNow() < 7776000000l) {
			num = "01,0－3月";
		} else {
			OriginalBaby next = new SixMonthBaby();
			next.setBirthday(super.getBirthday());
			num = next.getDate();
		}

		return num;
	}

}
