/*
 * Copies a ContentItem into an Android Parcel and back. Every item gets a shared header, then a
 * tail whose layout depends on its content type. Parcel reads are positional, so writeToParcel and
 * fromParcel, and each pair of per-type helpers, must keep the same fields in the same order with
 * the same encodings. Enums are stored as ordinals and dates as boxed epoch milliseconds, each
 * with -1 meaning null. The reader picks which tail to read from the content type it has just
 * decoded from the header.
 */
package com.evtetec.dedisneychannel.model.utils;

import android.os.Parcel;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.enums.ContentRatio;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ContentItemParcelHelper
{
    /**
     * Writes the header, then the type-specific tail. The flags are passed on unchanged to the
     * nested Theme and Show parcelables.
     */
    public static void writeToParcel(Parcel dest, int flags, ContentItem contentItem)
    {
        dest.writeString(contentItem.getId());
        // The enum is stored by position, with -1 for null. For example, the third ContentType
        // constant is written as 2, so reordering the constants changes how stored parcels decode.
        dest.writeInt(contentItem.getContentType() == null ? -1 : contentItem.getContentType().ordinal());
        dest.writeInt(contentItem.getContentRatio() != null ? contentItem.getContentRatio().ordinal() : -1);
        dest.writeParcelable(contentItem.getTheme(), flags);
        dest.writeParcelable(contentItem.getShow(), flags);
        dest.writeString(contentItem.getTitle());
        dest.writeString(contentItem.getShowTitle());
        dest.writeString(contentItem.getContent());
        dest.writeString(contentItem.getCoreId());
        // writeValue stores a type tag with the value, so a null promo can be written here and
        // read back as a null Integer.
        dest.writeValue(contentItem.getPromo());
        // A date is stored as its epoch milliseconds, and a missing date as -1. When fromParcel
        // reads -1 it leaves that date unset.
        if (contentItem.getPublishedDate() != null)
        {
            dest.writeValue(contentItem.getPublishedDate().getMillis());
        }
        else
        {
            dest.writeValue(-1L);
        }

        if (contentItem.getExpiresDate() != null)
        {
            dest.writeValue(contentItem.getExpiresDate().getMillis());
        }
        else
        {
            dest.writeValue(-1L);
        }

        // The flag is written as an int, 1 for true and 0 for false. fromParcel treats only 1 as
        // true.
        dest.writeInt(contentItem.isFavorited() ? 1 : 0);

        // Only these four types write a tail. The matching switch in fromParcel must list the same
        // cases so that both sides agree on how many fields follow the header.
        switch (contentItem.getContentType())
        {
            case VIDEO:
                writeToParcelVideo(dest, flags, contentItem);
                break;
            case GAME:
                writeToParcelGame(dest, flags, contentItem);
                break;
           case PHOTO:
                writeToParcelPhoto(dest, flags, contentItem);
                break;
            case EPG:
                writeToParcelEPG(dest, flags, contentItem);
                break;
        }
    }

    /**
     * Video tail of nine fields, read back in this exact order by fromParcelVideo. Duration is
     * written as a primitive long and the video type as an int.
     */
    private static void writeToParcelVideo(Parcel dest, int flags, ContentItem contentItem)
    {
        dest.writeString(contentItem.getContentImageUrl());
        dest.writeString(contentItem.getKalturaId());
        dest.writeString(contentItem.getKalturaContentType());
        dest.writeString(contentItem.getKalturaTypeGroup());
        dest.writeString(contentItem.getKalturaClassificationBoard());
        dest.writeString(contentItem.getKalturaClassificationRating());
        dest.writeInt(contentItem.getVideoType());
        dest.writeLong(contentItem.getDuration());
        dest.writeString(contentItem.getOriginalBroadcastDate());
    }

    /**
     * Game tail: image URL, display name and URL, in the order fromParcelGame reads them.
     */
    private static void writeToParcelGame(Parcel dest, int flags, ContentItem contentItem)
    {
        dest.writeString(contentItem.getContentImageUrl());
        dest.writeString(contentItem.getDisplayName());
        dest.writeString(contentItem.getUrl());
    }

    private static void writeToParcelPhoto(Parcel dest, int flags, ContentItem contentItem)
    {
        dest.writeString(contentItem.getContentImageUrl());
    }

    /**
     * EPG tail: three schedule times, each as boxed millis or -1, then the text fields, the list
     * of property codes, the URL and the id.
     */
    private static void writeToParcelEPG(Parcel dest, int flags, ContentItem contentItem)
    {
        if (contentItem.getTime() != null)
        {
            dest.writeValue(contentItem.getTime().getMillis());
        }
        else
        {
            dest.writeValue(-1L);
        }

        if (contentItem.getNextTime() != null)
        {
            dest.writeValue(contentItem.getNextTime().getMillis());
        }
        else
        {
            dest.writeValue(-1L);
        }

        if (contentItem.getPreviousTime() != null)
        {
            dest.writeValue(contentItem.getPreviousTime().getMillis());
        }
        else
        {
            dest.writeValue(-1L);
        }

        dest.writeString(contentItem.getDescription());
        dest.writeString(contentItem.getPropertyCode());
        dest.writeString(contentItem.getPrimaryImageUrl());
        // writeList writes the list size and then each element with its type tag. fromParcelEPG
        // reads it back with readList.
        dest.writeList(contentItem.getDimgPropertyCodes());
        dest.writeString(contentItem.getUrl());
        dest.writeString(contentItem.getKalturaId());
    }

    /**
     * Fills an existing ContentItem by reading fields in the same order writeToParcel wrote them.
     * Fields that the decoded type has no tail for are left as they already were on the
     * destination.
     */
    public static void fromParcel(Parcel source, ContentItem destination)
    {
        destination.setId(source.readString());
        int _contentType = source.readInt();
        // -1 becomes null. Any other value indexes values(), so 2 gives the third ContentType
        // constant.
        destination.setContentType(_contentType == -1 ? null : ContentType.values()[_contentType]);
        int _contentRatio = source.readInt();
        destination.setContentRatio(_contentRatio == -1 ? null : ContentRatio.values()[_contentRatio]);
        // The Theme class loader is passed so readParcelable can find that class's creator. The
        // Show read below does the same with its own loader.
        destination.setTheme((Theme) source.readParcelable(Theme.class.getClassLoader()));
        destination.setShow((Show) source.readParcelable(Show.class.getClassLoader()));
        destination.setTitle(source.readString());
        destination.setShowTitle(source.readString());
        destination.setContent(source.readString());
        destination.setCoreId(source.readString());
        destination.setPromo((Integer) source.readValue(Integer.class.getClassLoader()));
        // readValue returns the boxed Long that writeValue stored, and -1 marks a date that was
        // absent when written.
        Long pub = (Long) source.readValue(Long.class.getClassLoader());
        if (pub != -1L)
        {
            destination.setPublishedDate(new DateTime(pub));
        }
        Long exp = (Long) source.readValue(Long.class.getClassLoader());
        if (exp != -1L)
        {
            destination.setExpiresDate(new DateTime(exp));
        }

        destination.setFavorited(source.readInt() == 1);

        // The content type just decoded from the header chooses which tail to read, mirroring the
        // switch in writeToParcel.
        switch (destination.getContentType())
        {
            case VIDEO:
                fromParcelVideo(source, destination);
                break;
            case GAME:
                fromParcelGame(source, destination);
                break;
            case PHOTO:
                fromParcelPhoto(source, destination);
                break;
            case EPG:
                fromParcelEPG(source, destination);
                break;
        }
    }

    private static void fromParcelVideo(Parcel source, ContentItem destination)
    {
        destination.setContentImageUrl(source.readString());
        destination.setKalturaId(source.readString());
        destination.setKalturaContentType(source.readString());
        destination.setKalturaTypeGroup(source.readString());
        destination.setKalturaClassificationBoard(source.readString());
        destination.setKalturaClassificationRating(source.readString());
        destination.setVideoType(source.readInt());
        destination.setDuration(source.readLong());
        destination.setOriginalBroadcastDate(source.readString());
    }

    private static void fromParcelGame(Parcel source, ContentItem destination)
    {
        destination.setContentImageUrl(source.readString());
        destination.setDisplayName(source.readString());
        destination.setUrl(source.readString());
    }

    private static void fromParcelPhoto(Parcel source, ContentItem destination)
    {
        destination.setContentImageUrl(source.readString());
    }

    private static void fromParcelEPG(Parcel source, ContentItem destination)
    {
        // The three schedule times come back in the order writeToParcelEPG wrote them: current,
        // next, previous.
        Long time = (Long) source.readValue(Long.class.getClassLoader());
        if (time != -1L)
        {
            destination.setTime(new DateTime(time));
        }
        Long next = (Long) source.readValue(Long.class.getClassLoader());
        if (next != -1L)
        {
            destination.setNextTime(new DateTime(next));
        }
        Long previous = (Long) source.readValue(Long.class.getClassLoader());
        if (previous != -1L)
        {
            destination.setPreviousTime(new DateTime(previous));
        }

        destination.setDescription(source.readString());
        destination.setPropertyCode(source.readString());
        destination.setPrimaryImageUrl(source.readString());
        // readList adds elements to the list it is given, so an empty list is installed first to
        // hold exactly the parceled codes.
        destination.setDimgPropertyCodes(new ArrayList<String>());
        source.readList(destination.getDimgPropertyCodes(), String.class.getClassLoader());
        destination.setUrl(source.readString());
        destination.setKalturaId(source.readString());
    }
}
