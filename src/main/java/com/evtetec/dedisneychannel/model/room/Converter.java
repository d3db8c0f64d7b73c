/*
 * Static converters that Room uses to store field types SQLite lacks. String lists are stored as
 * JSON text through Gson, Date and DateTime as epoch milliseconds with -1 for null, and three
 * enums through their own lookup methods.
 */
package com.evtetec.dedisneychannel.model.room;

import android.arch.persistence.room.TypeConverter;

import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.view.enums.ContentRatio;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class Converter {
    //region List<String>
    @TypeConverter
    public static List<String> fromStringToList(String s) {
        // The TypeToken subclass keeps the List<String> element type for Gson. A null column or
        // the JSON text null yields an empty, immutable list rather than null.
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> list = new Gson().fromJson(s, type);
        return list == null ? Collections.emptyList() : list;
    }

    @TypeConverter
    public static String fromList(List<String> list) {
        // A null list is written as the text null, which the method above reads back as an empty
        // list.
        return new Gson().toJson(list);
    }
    //endregion

    //region Date
    @TypeConverter
    public static Date fromLongToDate(long value) {
        // -1 marks a null Date, so an instant of exactly -1 ms also reads back as null.
        return value == -1 ? null : new Date(value);
    }

    @TypeConverter
    public static long fromDate(Date date) {
        return date == null ? -1 : date.getTime();
    }
    //endregion

    //region DateTime
    @TypeConverter
    public static DateTime fromLongToDateTime(long value) {
        // Same -1 marker; the instant is kept, and Joda assigns the default zone on read.
        return value == -1 ? null : new DateTime(value);
    }

    @TypeConverter
    public static long fromDateTime(DateTime dateTime) {
        return dateTime == null ? -1 : dateTime.getMillis();
    }
    //endregion

    //region ContentType
    @TypeConverter
    public static ContentType fromStringToContentType(String s) {
        return ContentType.getContentTypeToApiValue(s);
    }

    @TypeConverter
    public static String fromContentType(ContentType contentType) {
        return ContentType.getString(contentType);
    }
    //endregion

    //region ContentRatio
    @TypeConverter
    public static ContentRatio fromIntToContentRatio(int i) {
        return ContentRatio.getContentRatio(i);
    }

    @TypeConverter
    public static int fromContentRatio(ContentRatio contentRatio) {
        return ContentRatio.getInt(contentRatio);
    }
    //endregion

    @TypeConverter
    public static EmpathyEngine.EmpathyEngineAction fromStringToEmpathyEngineAction(String action) {
        return EmpathyEngine.EmpathyEngineAction.getAction(action);
    }

    @TypeConverter
    public static String fromEmpathyEngineAction(EmpathyEngine.EmpathyEngineAction action) {
        // action must be non-null, since getId is called on it directly.
        return action.getId();
    }
}
