/*
 * Converts a weekday number into its 1-based column in a week whose first day is weekNum, both
 * numbered 1 to 7.
 */
package com.obrevio.planner.helper;

public class WeekOperateUtil {

	/**
	 * Matches (weekDay - weekNum + 7) % 7 + 1 for inputs in 1..7: weekNum 3 puts day 3 in column 1
	 * and day 2 in column 7. A weekNum outside 1..7 returns 0.
	 */
	public static int getPosition(int weekNum,int weekDay){
		int poi = 0;
		switch (weekNum) {
			case 1:
				poi = weekDay;
				break;
			case 2:
				if (weekDay == 1) {
					poi = 7;
				}else {
					poi = weekDay -1;
				}
				break;
			case 3:
				poi = weekDay-2;
				if (weekDay == 1) {
					poi = 6;
				}
				if (weekDay == 2) {
					poi = 7;
				}

				break;
			case 4:
				poi = weekDay-3;
				if (weekDay == 1) {
					poi = 5;
				}
				if (weekDay == 2) {
					poi = 6;
				}
				if (weekDay == 3) {
					poi = 7;
				}

				break;
			case 5:
				poi = weekDay-4;
				if (weekDay == 1) {
					poi = 4;
				}
				if (weekDay == 2) {
					poi = 5;
				}
				if (weekDay == 3) {
					poi = 6;
				}
				if (weekDay == 4) {
					poi = 7;
				}

				break;
			case 6:
				poi = weekDay-5;
				if (weekDay == 1) {
					poi = 3;
				}
				if (weekDay == 2) {
					poi = 4;
				}
				if (weekDay == 3) {
					poi = 5;
				}
				if (weekDay == 4) {
					poi = 6;
				}
				if (weekDay == 5) {
					poi = 7;
				}

				break;
			case 7:
				poi = weekDay-6;
				if (weekDay == 1) {
					poi = 2;
				}
				if (weekDay == 2) {
					poi = 3;
				}
				if (weekDay == 3) {
					poi = 4;
				}
				if (weekDay == 4) {
					poi = 5;
				}
				if (weekDay == 5) {
					poi = 6;
				}
				if (weekDay == 6) {
					poi = 7;
				}

				break;
			default:
				break;
		}
		return poi;
	}
}
