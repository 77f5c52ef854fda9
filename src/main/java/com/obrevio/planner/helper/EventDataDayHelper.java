/*
 * Lays out timed events as pixel rectangles for a calendar day column or a seven-column grid. Both
 * getUIDoEvents overloads sort the caller's list by begin time. They then group events whose times
 * chain together (with short events padded to 30 minutes) into numbered types, and pack each
 * type's events greedily into side-by-side lines. A final pass turns each event's hour, minute,
 * duration, line number and its type's line count into a Rect. The passes change the caller's
 * DOEvent objects (type and line_numb), and the returned DODayData holds the UIDOEvent list and
 * the type-to-line-count map.
 */
package com.obrevio.planner.helper;

import android.graphics.Rect;

import com.obrevio.planner.dao.DODayData;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.UIDOEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class EventDataDayHelper {

	/**
	 * Orders events by ascending begin; the later passes rely on this order, so that type windows
	 * and lines fill from the earliest event onward.
	 */
	static Comparator<DOEvent> comparator2= new Comparator<DOEvent>() {
		@Override
		public int compare(DOEvent lhs, DOEvent rhs) {
			return lhs.getBegin().compareTo(rhs.getBegin());
		}
	};


	/**
	 * Day-column variant: allWidth is split among a type's lines, and allHeight is the pixel
	 * height of one hour. index is added to x only when isDay is false.
	 */
	public static DODayData getUIDoEvents(boolean isDay, int index, ArrayList<DOEvent> list, float allWidth, float allHeight, String strTimeZone)
	{
		ArrayList<UIDOEvent> result = new ArrayList<UIDOEvent>();
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>(); //存放每type 所占line的个数
		DODayData data = new DODayData();
		// A null or empty list skips grouping, and the Rect pass below skips it too, so the result
		// and map come back empty.
		if (list == null || list.isEmpty()) {

		}
		else {

			// Sorts the caller's list in place, so callers see the reordered list afterwards.
			Collections.sort(list, comparator2);

			/**
			 * 根据time为每个事件标注type值
			 *
			 * */
			ArrayList<DOEvent> clone = (ArrayList<DOEvent>) list.clone();
			// i walks the sorted events while j is the current type; j starts at -1 so the first
			// event opens type 0. Each pass rebuilds a time window from the first event still in
			// clone.
			for (int i = 0, j = -1; i < list.size(); i++) {
				long minStart = clone.get(0).getBegin();
				long maxend = clone.get(0).getEnd();
				// numb restarts at 0 for each window. An event only receives numb++ while its
				// line_numb is still 0, so the first match keeps 0 and later unnumbered matches
				// get 1, 2, and so on. Events numbered by an earlier window are left alone.
				for (int k = 0, numb = 0; k < list.size(); k++) {
					long angenda1_start = list.get(k).getBegin();
					long angenda1_end = list.get(k).getEnd();
					long duration = (angenda1_end - angenda1_start) / (60 * 1000);
					// Padding example: a 9:00–9:20 event lasts 20 minutes, so its window end
					// becomes 9:30 and an event starting at 9:25 still joins the window.
					if (duration <= 30) {
						angenda1_end = angenda1_start + 30 * 60 * 1000;
					}

					// minStart never drops below its starting value, because only starts at or
					// after it pass this test. The window therefore only grows to the right, and
					// an event joins when it begins before the furthest padded end seen so far.
					if (angenda1_start >= minStart && angenda1_start < maxend) {// 符合条件
						minStart = Math.min(minStart, angenda1_start);
						maxend = Math.max(maxend, angenda1_end);

						if (list.get(k).getLine_numb() == 0) {
							list.get(k).setLine_numb(numb++);
						}
					}
				}

				// A zero line_numb means event i began a window rather than overlapping an earlier
				// one, so it opens a new type; otherwise it keeps the current j.
				if (list.get(i).getLine_numb() == 0) {// 如果line_numb是0，type加1
					j++;
				}
				list.get(i).setType(j);
				// This is a provisional line count for the type; the packing pass overwrites it
				// with the real number of lines.
				map.put(j, list.get(i).getLine_numb());
				// Dropping event i makes the next outer pass start its window at the next event in
				// begin order.
				clone.remove(list.get(i));// 从克隆当中去除

			}

			/**
			 * 根据type填充多行事件
			 * */
			HashMap<Integer, ArrayList<DOEvent>> eventsForType = new HashMap<Integer, ArrayList<DOEvent>>();// 根据type删选出拥有多行事件的各事件

			// Groups events by type; because the list is sorted, each group stays in begin order,
			// which the packing below relies on.
			for (DOEvent angenda : list) {
				ArrayList<DOEvent> angendas;
				if (!eventsForType.containsKey(angenda.getType())) {
					angendas = new ArrayList<DOEvent>();
				} else {
					angendas = eventsForType.get(angenda.getType());
				}
				angendas.add(angenda);
				eventsForType.put(angenda.getType(), angendas);

			}

			ArrayList<Integer> typeList = new ArrayList<Integer>();
			for (Map.Entry<Integer, ArrayList<DOEvent>> entry : eventsForType
					.entrySet()) {
				typeList.add(entry.getKey());
			}
			// Types are packed independently, so the HashMap's key order does not change the
			// result.
			for (Integer i : typeList) {// type循环
				ArrayList<ArrayList<DOEvent>> lines = new ArrayList<ArrayList<DOEvent>>();
				for (DOEvent angenda : eventsForType.get(i)) {
					if (!lines.isEmpty()) {
						boolean addable = false;
						boolean check_flag=false;
						int line_index=0;

						for (line_index = 0; line_index < lines
								.size(); line_index++) {
							ArrayList<DOEvent> line = lines
									.get(line_index);
							long begin_time = angenda.getBegin();
							boolean addableInLines = false;
							// addableInLines is reassigned rather than accumulated, so only the
							// last event in the line decides whether the new event overlaps. That
							// event is the one added most recently, with the latest begin.
							for (int j = 0; j < line.size(); j++) {
								long angenda1_start = line.get(j)
										.getBegin();
								long angenda1_end = line.get(j)
										.getEnd();
								long duration = (angenda1_end - angenda1_start) / (60 * 1000);
								// Here too a short event counts as exactly 30 minutes, so a
								// 9:00–9:20 event blocks its line until 9:30.
								if (duration <= 30) {
									angenda1_end = angenda1_start + 30 * 60 * 1000;
								}
								addableInLines = (angenda1_end > begin_time);
							}
							// The event fits when that last event's padded end is at or before the
							// new begin; for example, a line ending at 10:00 accepts an event
							// starting at 10:00.
							if (!addableInLines){
								addable = true;
								break;
							}

							check_flag=true;
						}
						if (addable) {
							angenda.setLine_numb(line_index);
							lines.get(line_index).add(angenda);
						} else {
							// check_flag is set after each line that rejected the event. Reaching
							// here means every line rejected it, and line_index now equals
							// lines.size().
							if (check_flag){
								ArrayList<DOEvent> angendas = new ArrayList<DOEvent>();
								angenda.setLine_numb(line_index);
								angendas.add(angenda);
								lines.add(angendas);
							}

						}
						continue;
					} else {
						ArrayList<DOEvent> angendas = new ArrayList<DOEvent>();
						angenda.setLine_numb(0);
						angendas.add(angenda);
						lines.add(angendas);
					}
				}
				if (!lines.isEmpty()) {
					// This is the type's final width divisor: the number of lines its events
					// needed.
					map.put(i, lines.size());
				}
			}
		}




		/**
		 * 生成UIEvent并计算其rect
		 */

		if (list != null && list.size()>0) {
			// Turns each event into a Rect in pixels: columns come from line_numb and the type's
			// line count, and rows come from the begin time in strTimeZone.
			for (DOEvent eve : list) {
				if (isDay) {
					float every_width = allWidth/map.get(eve.getType());

					float every_x = eve.getLine_numb()
							* every_width;
					GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
					calendar.setTimeInMillis(eve.getBegin());
					int start_minute = calendar.get(Calendar.MINUTE);
					int start_hour_index = calendar.get(Calendar.HOUR_OF_DAY);

					calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
					calendar.setTimeInMillis(eve.getEnd());
					long begin_time = eve.getBegin();
					long end_time = eve.getEnd();
					long duration = (end_time - begin_time) / (60 * 1000);

					// A 90-minute event with allHeight 120 is 180 pixels tall. Height uses the
					// unpadded duration, while events of 30 minutes or less get half an hour.
					float every_length=duration * allHeight / 60;

					if (duration <= 30) {// 给个size，方便画
						every_length = allHeight / 2;
					}

					// Example: a begin of 9:15 with allHeight 120 gives top 9*120 + 15*2 = 1110.
					float top 	= start_hour_index*allHeight + start_minute *(allHeight/60);

					UIDOEvent uiDoEvent = new UIDOEvent(eve);
					uiDoEvent.setRect(new Rect(
							(int) every_x + 2,
							(int) (top),
							(int) (every_x + 2 + every_width),
							(int) (top + every_length)));
					result.add(uiDoEvent);
				}else {
				// Same geometry as the day branch, except that the x offset also adds index.
				GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
				calendar.setTimeInMillis(eve.getBegin());
				int start_minute = calendar.get(Calendar.MINUTE);
				int start_hour_index = calendar.get(Calendar.HOUR_OF_DAY);

				calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
				calendar.setTimeInMillis(eve.getEnd());
				long begin_time = eve.getBegin();
				long end_time = eve.getEnd();
				long duration = (end_time - begin_time) / (60 * 1000);

				float  every_width = allWidth/map.get(eve.getType());

				float every_x = eve.getLine_numb()
						* every_width;
				float every_length=duration * allHeight / 60;

				if (duration <= 30) {// 给个size，方便画
					every_length = allHeight / 2;
				}

				float top 	= start_hour_index*allHeight + start_minute *(allHeight/60);

				UIDOEvent uiDoEvent = new UIDOEvent(eve);

				uiDoEvent.setRect(new Rect(
						(int) every_x + index + 2,
						(int) (top),
						(int) (every_x + index + 2 + every_width),
						(int) (top + every_length)));
				result.add(uiDoEvent);
			}

			}

		}

		data.setResult(result);
		data.setMap(map);
		return data;
	}




/**
 * Grid variant: each day column is srcCellSize/7 wide, and allHeight is again the pixel height of
 * one hour. When isMonth is false, boxes shift right to the column for day index; grouping and
 * packing match the other overload.
 */
public static DODayData getUIDoEvents(boolean isMonth, int index, float srcCellSize, ArrayList<DOEvent> list, float allHeight, String strTimeZone)
{
	double dayCellSize;
	if(isMonth)
	{
		dayCellSize = srcCellSize;
	}else
	{
		// Subtracts 7 before dividing and adds index+1; for example, srcCellSize 707 and index 3
		// give 3*(700/7) + 4 = 304.
		dayCellSize = (int) (index * ((srcCellSize - 7) / 7) + (index + 1));
	}
	// Divides by 7 without subtracting 7 first, so srcCellSize 707 gives itemWidth 101, which each
	// type's lines then share.
	double itemWidth = srcCellSize / 7;
	ArrayList<UIDOEvent> result = new ArrayList<UIDOEvent>();
	HashMap<Integer, Integer> map = new HashMap<Integer, Integer>(); //存放每type 所占line的个数
	DODayData data = new DODayData();

	if (list == null || list.isEmpty()) {

	}
	else {

		Collections.sort(list, comparator2);

		/**
		 * 根据time为每个事件标注type值
		 *
		 * */
		ArrayList<DOEvent> clone = (ArrayList<DOEvent>) list.clone();
		// Same type-assignment pass as the other overload: j counts windows of chained, padded
		// events.
		for (int i = 0, j = -1; i < list.size(); i++) {
			long minStart = clone.get(0).getBegin();
			long maxend = clone.get(0).getEnd();
			for (int k = 0, numb = 0; k < list.size(); k++) {
				long angenda1_start = list.get(k).getBegin();
				long angenda1_end = list.get(k).getEnd();
				long duration = (angenda1_end - angenda1_start) / (60 * 1000);
				if (duration <= 30) {
					angenda1_end = angenda1_start + 30 * 60 * 1000;
				}

				if (angenda1_start >= minStart && angenda1_start < maxend) {// 符合条件
					minStart = Math.min(minStart, angenda1_start);
					maxend = Math.max(maxend, angenda1_end);

					if (list.get(k).getLine_numb() == 0) {
						list.get(k).setLine_numb(numb++);
					}
				}
			}

			if (list.get(i).getLine_numb() == 0) {// 如果line_numb是0，type加1
				j++;
			}
			list.get(i).setType(j);
			map.put(j, list.get(i).getLine_numb());
			clone.remove(list.get(i));// 从克隆当中去除

		}

		/**
		 * 根据type填充多行事件
		 * */
		HashMap<Integer, ArrayList<DOEvent>> eventsForType = new HashMap<Integer, ArrayList<DOEvent>>();// 根据type删选出拥有多行事件的各事件

		for (DOEvent angenda : list) {
			ArrayList<DOEvent> angendas;
			if (!eventsForType.containsKey(angenda.getType())) {
				angendas = new ArrayList<DOEvent>();
			} else {
				angendas = eventsForType.get(angenda.getType());
			}
			angendas.add(angenda);
			eventsForType.put(angenda.getType(), angendas);

		}

		ArrayList<Integer> typeList = new ArrayList<Integer>();
		for (Map.Entry<Integer, ArrayList<DOEvent>> entry : eventsForType
				.entrySet()) {
			typeList.add(entry.getKey());
		}
		// Same greedy line packing as above; the resulting line count per type later divides
		// itemWidth.
		for (Integer i : typeList) {// type循环
			ArrayList<ArrayList<DOEvent>> lines = new ArrayList<ArrayList<DOEvent>>();
			for (DOEvent angenda : eventsForType.get(i)) {
				if (!lines.isEmpty()) {
					boolean addable = false;
					boolean check_flag=false;
					int line_index=0;

					for (line_index = 0; line_index < lines
							.size(); line_index++) {
						ArrayList<DOEvent> line = lines
								.get(line_index);
						long begin_time = angenda.getBegin();
						boolean addableInLines = false;
						for (int j = 0; j < line.size(); j++) {
							long angenda1_start = line.get(j)
									.getBegin();
							long angenda1_end = line.get(j)
									.getEnd();
							long duration = (angenda1_end - angenda1_start) / (60 * 1000);
							if (duration <= 30) {
								angenda1_end = angenda1_start + 30 * 60 * 1000;
							}
							addableInLines = (angenda1_end > begin_time);
						}
						if (!addableInLines){
							addable = true;
							break;
						}

						check_flag=true;
					}
					if (addable) {
						angenda.setLine_numb(line_index);
						lines.get(line_index).add(angenda);
					} else {
						if (check_flag){
							ArrayList<DOEvent> angendas = new ArrayList<DOEvent>();
							angenda.setLine_numb(line_index);
							angendas.add(angenda);
							lines.add(angendas);
						}

					}
					continue;
				} else {
					ArrayList<DOEvent> angendas = new ArrayList<DOEvent>();
					angenda.setLine_numb(0);
					angendas.add(angenda);
					lines.add(angendas);
				}
			}
			if (!lines.isEmpty()) {
				map.put(i, lines.size());
			}
		}
	}




	/**
	 * 生成UIEvent并计算其rect
	 */

	if (list != null && list.size()>0) {
		for (DOEvent eve : list) {
			if (isMonth) {
				// In this branch the lines share one column width starting at x 0, and dayCellSize
				// is not added.
				double every_width = itemWidth/map.get(eve.getType());
				double every_x = eve.getLine_numb()
						* every_width;
				GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
				calendar.setTimeInMillis(eve.getBegin());
				int start_minute = calendar.get(Calendar.MINUTE);
				int start_hour_index = calendar.get(Calendar.HOUR_OF_DAY);


				calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
				calendar.setTimeInMillis(eve.getEnd());
				long begin_time = eve.getBegin();
				long end_time = eve.getEnd();
				long duration = (end_time - begin_time) / (60 * 1000);

				float every_length=duration * allHeight / 60;

				if (duration <= 30) {// 给个size，方便画
					every_length = allHeight / 2;
				}


				float top 	= start_hour_index*allHeight + start_minute *(allHeight/60);

				UIDOEvent uiDoEvent = new UIDOEvent(eve);
				// The right edge is every_x + every_width without the 2-pixel inset that the left
				// edge gets, so each box is 2 pixels narrower than its share.
				uiDoEvent.setRect(new Rect(
						(int) every_x + 2,
						(int) top,
						(int) (+ every_x + every_width),
						(int) (top + every_length)));
				result.add(uiDoEvent);
			}else {

				GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
				calendar.setTimeInMillis(eve.getBegin());
				int start_minute = calendar.get(Calendar.MINUTE);
				int start_hour_index = calendar.get(Calendar.HOUR_OF_DAY);

				calendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
				calendar.setTimeInMillis(eve.getEnd());
				long begin_time = eve.getBegin();
				long end_time = eve.getEnd();
				long duration = (end_time - begin_time) / (60 * 1000);

				double every_width = itemWidth/map.get(eve.getType());
				double every_x = eve.getLine_numb()
						* every_width;
				float every_length=duration * allHeight / 60;

				if (duration <= 30) {// 给个size，方便画
					every_length = allHeight / 2;
				}

				float top 	= start_hour_index*allHeight + start_minute *allHeight/60;

				UIDOEvent uiDoEvent = new UIDOEvent(eve);
				// Shifted by dayCellSize into day index's column; for example, dayCellSize 304,
				// itemWidth 101 and one line give 306 to 407.
				uiDoEvent.setRect(new Rect(
						(int) (every_x+dayCellSize+2),
						(int) (top),
						(int) (every_x + dayCellSize + 2 + every_width),
						(int) (top + every_length)));
				result.add(uiDoEvent);
			}

		}

	}

	// The map goes out alongside the rectangles and holds each type's line count.
	data.setResult(result);
	data.setMap(map);
	return data;
}
}
