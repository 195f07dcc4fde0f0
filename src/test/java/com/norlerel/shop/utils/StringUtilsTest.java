/*
 * Pins StringUtils' date formatting and parsing, index letters, URL parameter appending, HTML
 * wrapping and the built-in brand list.
 */
package com.norlerel.shop.utils;

import static org.junit.Assert.assertEquals;

import com.norlerel.shop.app.entity.BrandEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void datesByDayAndYearAndTimeStamps() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR), day = c.get(Calendar.DAY_OF_YEAR);
		// Fixing the clock at 12:05 on the current day leaves only the date part to vary. Stepping
		// back one day gives the previous-day label.
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 5);
		assertEquals("今天  12:05", StringUtils.parseDateStamp(c.getTimeInMillis()));
		c.add(Calendar.DATE, -1);
		assertEquals("昨天  12:05", StringUtils.parseDateStamp(c.getTimeInMillis()));
		c = new GregorianCalendar(year, Calendar.JANUARY, 1, 12, 5);
		// January 1 of this year only gets the month-day form when it is neither today nor
		// yesterday. For example, on day 2 of the year it shows as yesterday.
		assertEquals(day == 1 ? "今天  12:05" : day == 2 ? "昨天  12:05" : "01-01 12:05",
				StringUtils.parseDateStamp(c.getTimeInMillis()));
		c.add(Calendar.YEAR, -1);
		// Dates in an earlier year keep the year in front.
		assertEquals((year - 1) + "-01-01 12:05", StringUtils.parseDateStamp(c.getTimeInMillis()));
		// A zero stamp formats to an empty string.
		assertEquals("", StringUtils.parseDateStamp(0));
		long t = new GregorianCalendar(2020, Calendar.MAY, 6, 7, 8, 9).getTimeInMillis();
		assertEquals(t, StringUtils.getTimeStamp("2020-05-06 07:08:09"));
		assertEquals(t, StringUtils.getTimeStamp("2020/05/06 07:08:09"));
		// Dash- and slash-separated date-times both parse; other forms give 0.
		assertEquals(0, StringUtils.getTimeStamp("6.5.2020"));
	}

	@Test
	public void alphaHttpParamAndHtml() {
		// getAlpha gives # for null, a blank string and a non-letter start. Otherwise it gives the
		// upper-cased first letter, with leading spaces skipped as in " apple".
		assertEquals("# # # A", StringUtils.getAlpha(null) + " " + StringUtils.getAlpha("  ") + " "
				+ StringUtils.getAlpha("9x") + " " + StringUtils.getAlpha(" apple"));
		// appendHttpParam adds v=1.0.0 after & or ?, as the URL needs. It leaves a URL that
		// already has v unchanged, and an empty string stays empty.
		assertEquals("http://a/?m=2&v=1.0.0", StringUtils.appendHttpParam("http://a/?m=2"));
		assertEquals("http://a/?v=1.0.0", StringUtils.appendHttpParam("http://a/"));
		assertEquals("http://a/?v=2", StringUtils.appendHttpParam("http://a/?v=2"));
		assertEquals("", StringUtils.appendHttpParam(""));
		assertEquals("<html><head></head><body><b>x</b></body></html>", StringUtils.wrapHTML("<b>x</b>"));
	}

	@Test
	public void brandListHasLettersWithFilesThenTwoLinks() {
		ArrayList<BrandEntity> brands = StringUtils.getBrandList();
		StringBuilder rows = new StringBuilder();
		for (BrandEntity brand : brands) {
			rows.append(brand.isGroup ? brand.name : String.valueOf(brand.itemViewType));
		}
		// Group rows add their name and item rows add their itemViewType digit, so this string
		// pins both the order and the row types.
		assertEquals("A001B001C001D001G001L001M001P001S001#0123", rows.toString());
		assertEquals("Adidas http://www.shop.example/m/brand/adidas/", brands.get(1).name + " " + brands.get(1).value);
		assertEquals("访问官网首页 >> http://www.shop.example/m/",
				brands.get(brands.size() - 1).name + " " + brands.get(brands.size() - 1).value);
	}
}
