/*
 * Turns timestamps into short durations measured from now. formatTimeUntil reports the largest
 * unit with a positive count, formatExpiry counts whole days until a date, and formatTitle hands
 * capitalization to StringUtils. Null dates give an empty string.
 */
package com.valsara.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextFormatter {

	public static String formatTimeUntil(String dateText) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
				Locale.US);
		// If parsing fails this stays at construction time, so diff is about zero and the seconds
		// branch gives "0 Second".
		Date eventDate = new Date();
		String returnDate = "";
		if (dateText != null) {
			try {
				eventDate = df.parse(dateText);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Date currentDate = new Date();
			long diff = eventDate.getTime() - currentDate.getTime();

			// Units are approximate: a year is 365 days and a month 30 days, so a 45-day diff
			// gives 0 years and then "1 Month".
			long Years = (diff / (365L * 24 * 60 * 60 * 1000));

			if (Years > 0) {
				returnDate = Years + " Year" + (Years <= 1 ? "" : "s");
			} else {
				long Months = (diff / (30L * 24 * 60 * 60 * 1000));
				if (Months > 0) {
					returnDate = Months + " Month" + (Months <= 1 ? "" : "s");
				} else {
					long days = (diff / (60 * 60 * 1000 * 24));
					if (days > 0) {
						returnDate = days + " Day" + (days <= 1 ? "" : "s");
					} else {
						long Hours = (diff / (60 * 60 * 1000));
						if (Hours > 0) {
							returnDate = Hours + " Hour" + (Hours <= 1 ? "" : "s");
						} else {
							long Mins = (diff / (60 * 1000));
							if (Mins > 0) {
								returnDate = Mins + " Minute" + (Mins <= 1 ? "" : "s");
							} else {
								// Reached for anything under a minute, including past dates, which
								// give counts such as "-5 Second"; counts of 1 or below get no
								// plural s.
								long sec = (diff / (1000));
								returnDate = sec + " Second" + (sec <= 1 ? "" : "s");
							}
						}
					}
				}
			}
		}

		return returnDate;
	}
	
	/**
	 * A null title gives an empty string; otherwise the first letter is upper-cased.
	 */
	public static String formatTitle(String title) {
		return StringUtils.capitalize(title);
	}

	public static String formatExpiry(String dateText){
		// Parses to the start of that day; at noon, tomorrow's date is 12 hours away, which
		// truncates to 0 days and gives "Expiring Today".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date eventDate = new Date();
		String returnDate = "";
		if (dateText != null) {
			try {
				eventDate = df.parse(dateText);
			} catch (ParseException e) {
				e.printStackTrace();
			}			

			Date currentDate = new Date();
			long diff = eventDate.getTime() - currentDate.getTime();

			long days = diff / (24 * 60 * 60 * 1000);
			// Past dates also give zero or negative days and so show "Expiring Today".
			if(days > 0)
				returnDate = "Expire in " + days + " day" + (days > 1 ? "s" : "");
			else
				returnDate = "Expiring Today";
		}
		return returnDate;
	}
}
