/*
 * Keeps the app's chosen language key in AppConf and reads strings and drawables from the
 * application context. Each lookup is wrapped in switchLocale calls that compare the chosen locale
 * with the resources' current locale. chooseLocale maps "de" and "es" to country-specific locales.
 * Every other key maps to null, which makes switchLocale return straight away.
 */
package com.evtetec.dedisneychannel.model.utils;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.model.config.AppConf;

import java.util.Locale;

public class LocaleHelper
{
    /**
     * Returns true only when the stored key actually changed, so an unchanged key returns false
     * without writing anything.
     */
    public static boolean setLocale(String newLocale)
    {
        if(AppConf.getInstance().getLocale().equals(newLocale))
        {
            return false;
        }
        AppConf.getInstance().setLocale(newLocale);
        return true;
    }

    public static String getLocale()
    {
        return AppConf.getInstance().getLocale();
    }

    public static String getString(int resId)
    {
        // A resource id of 0 is never a real resource, so it returns an empty string without any
        // lookup.
        if(resId == 0)
        {
            return "";
        }

        Locale newLocale = chooseLocale(AppConf.getInstance().getLocale());
        Locale currentLocale = DisneyChannelApp.getContext().getResources().getConfiguration().locale;
        // Called before the lookup with the chosen locale, then again afterwards with the
        // arguments swapped, so the current locale comes last.
        switchLocale(currentLocale, newLocale);
        String string = DisneyChannelApp.getContext().getString(resId);
        switchLocale(newLocale, currentLocale);
        return string;
    }



    public static Drawable getDrawable(int resId)
    {
        Locale newLocale = chooseLocale(AppConf.getInstance().getLocale());
        Locale currentLocale = DisneyChannelApp.getContext().getResources().getConfiguration().locale;
        switchLocale(currentLocale, newLocale);
        Drawable intro = ResourcesCompat.getDrawable(DisneyChannelApp.getContext().getResources(), resId, null);
        switchLocale(newLocale, currentLocale);
        return intro;
    }

    private static void switchLocale(Locale currentLocale, Locale newLocale)
    {
        // Returns early when either locale is null or when both share the same country. Only the
        // country is compared, not the language.
        if(currentLocale == null || newLocale == null || newLocale.getCountry().equals(currentLocale.getCountry()))
        {
            return;
        }
        Resources res = DisneyChannelApp.getContext().getResources();
        AssetManager assets = res.getAssets();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Works on a copy so the configuration held by the app's Resources is not changed.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.locale = newLocale;
        Resources resources = new Resources(assets, metrics, configuration);
    }

    private static Locale chooseLocale(String localeKey)
    {
        // "en" and any unrecognized key both give null.
        switch (localeKey)
        {
            case "de":
                return new Locale("de", "DE");
            case "es":
                return new Locale("es", "ES");
            case "en":
                return null;
            default:
                return null;
        }
    }
}
