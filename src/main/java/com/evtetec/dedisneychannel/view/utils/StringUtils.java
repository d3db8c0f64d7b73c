/*
 * Static string helpers: a day offset from today becomes a localization key, an item name becomes
 * a lowercase hyphenated slug, and a shared lookup table folds many age-rating spellings into five
 * rating labels.
 */
package com.evtetec.dedisneychannel.view.utils;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Provides several utility methods for manipulating strings.
 */
public class StringUtils {

  /**
   * dayOfWeek is a number of days from today, not a weekday: 0 and 1 get fixed keys, and larger
   * values are added to the current date and named by the resulting Joda weekday (1 = Monday
   * through 7 = Sunday).
   */
  public static String getLocalizationKeyOfDay(int dayOfWeek) {
    if (dayOfWeek == 0) {
      return "today";
    }
    else if (dayOfWeek == 1) {
      return "tomorrow";
    } else {
      int dayOfWeekInt = new DateTime().plusDays(dayOfWeek).getDayOfWeek();

      switch(dayOfWeekInt) {
        case 1:
          return "monday";
        case 2:
          return "tuesday";
        case 3:
          return "wednesday";
        case 4:
          return "thursday";
        case 5:
          return "friday";
        case 6:
          return "saturday";
        case 7:
          return "sunday";
        default:
          // Not reached for Joda's 1 to 7 weekday range.
          return "";
      }
    }
  }

  public static String formatName(String itemName) {
    if (itemName == null) {
      return "";
    }

    // Order matters: & becomes and before punctuation is stripped, so "Rock & Roll!" becomes
    // "rock-and-roll". Only spaces are replaced, so two spaces give two hyphens, and tabs survive.
    return itemName.toLowerCase()
        .replace("&", "and")
        .replaceAll("[^\\w\\s]", "")
        .replace(" ", "-");
  }

  public static final Map<String, String> classificationMap = createClassificationMap();

  private static Map<String, String> createClassificationMap()
  {
    Map<String, String> result = new HashMap<String, String>();
    // HashMap accepts a null key, so a missing rating maps to TP, just like the text null or an
    // empty string.
    result.put(null, "TP");
    result.put("null", "TP");
    result.put("General", "TP");;
    result.put("T", "TP");;
    result.put("NOT SPECIFIED", "TP");
    result.put("", "TP");
    result.put("N/A", "TP");
    result.put("4", "TP");
    result.put("TP", "TP");
    result.put("M/4", "TP");
    
    result.put("6", "+7");
    result.put("M/6", "+7");
    result.put("7", "+7");
    result.put("+7", "+7");
    result.put("M/7", "+7");
    
    result.put("12", "+12");
    result.put("+12", "+12");
    result.put("M/12", "+12");
    
    // 13 is grouped with +12 and 15 with +16, just as 6 is grouped with +7.
    result.put("13", "+12");
    result.put("M/13", "+12");
    
    result.put("15", "+16");
    result.put("M/15", "+16");
    result.put("16", "+16");
    result.put("M/16", "+16");
    result.put("+16", "+16");
    
    // Any rating not listed here, such as plain 18, gets null from the map.
    result.put("+18", "+18");         
    return result;
  }
}
