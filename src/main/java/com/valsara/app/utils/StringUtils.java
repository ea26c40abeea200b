/*
 * Static helpers for user input. They check email, name, phone and URL strings with regular
 * expressions and platform matchers, capitalize the first letter, and build a countdown string
 * from a timestamp. No method depends on another.
 */
package com.valsara.app.utils;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		else {
			Pattern p = Pattern.compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-+]+)*"
					+ "@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
			Matcher m = p.matcher(target);
			return m.matches();
		}
	}

	public static boolean isNotEmpty(String target) {
		if (target != null && target.length() > 0)
			return true;
		return false;
	}

	public static boolean isValidName(String target) {
		// Needs at least two space-separated words of letters or hyphens, with one optional
		// trailing space; "Ann Lee" and "Ann Lee " match, "Ann" does not.
		Pattern p = Pattern.compile("^[A-Za-z-]+( [A-Za-z-]+)+ ?$");
		Matcher m = p.matcher(target);
		return m.matches();
	}
	
	public static String capitalize(String str)
    {
        // Null or empty input gives "", and a string whose first letter is already upper case
        // comes back unchanged.
        if( str == null || str.length() == 0 )
        {
            return "";
        }
        char first = str.charAt( 0 );

        if( Character.isUpperCase( first ) )
        {
            return str;
        }
        else
        {
            return Character.toUpperCase( first ) + str.substring( 1 );
        }
    }
	
	public static boolean isValidPhone(String str){
		// Exactly ten digits with a non-zero first digit; "9876543210" matches, "0123456789" does
		// not.
		Pattern pattern = Pattern.compile("^[1-9]{1}[0-9]{9}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public static String formatTimeRemaining(String dateText) {
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ssZ");
		Date eventDate = null;
		// Stays empty for null input or an unparseable date.
		String returnDate = "";
		if (dateText != null) {
			try {
				eventDate = df.parse(dateText);
				Date currentDate = new Date();
				// Negative once the event has passed, so every part of the text then comes out as
				// zero or negative.
				long diff = eventDate.getTime() - currentDate.getTime();

				// Hours do not wrap at 24; a diff of 90061000 ms gives "25 HR : 1 Min : 1 sec
				// remaining".
				long Hours = (diff / (60 * 60 * 1000));
				long Mins = (diff / (60 * 1000) % 60);
				long secs = (diff / 1000 % 60);

				returnDate = Hours + " HR : " + Mins + " Min" + " : "
						+ secs + " sec remaining";

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return returnDate;
	}
	
	/**
     * determines if the given string is a valid URL.
     * @param url the URL string
     * @return true if url is a valid URL otherwise false
     */
    public static boolean isValidUrl(String url)
    {
        boolean isValid = false;
        try
        {
            // Strings that java.net.URL rejects, such as those with no known protocol, throw and
            // give false; all others must also pass both platform checks.
            new URL(url);
            isValid = URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException e) {
            isValid = false;
        }

        return isValid;
    }
}
