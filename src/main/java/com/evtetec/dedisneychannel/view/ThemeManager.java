/*
 * Keeps one lazily created shared instance that holds a default theme, an optional current theme
 * and a subject. setTheme stores the current theme and pushes it to every subscriber of
 * getThemeChanges. getCurrentTheme falls back to the default until a theme has been set.
 */
package com.evtetec.dedisneychannel.view;

import com.evtetec.dedisneychannel.view.entities.Theme;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Holds the theme the screens are tinted with: the default theme (from the feed's generic show)
 * and the current one (set by the show being looked at), and publishes every change of the latter.
 */
public class ThemeManager {

    private static ThemeManager instance;

    public static ThemeManager getInstance() {
        if (instance == null) instance = new ThemeManager();
        return instance;
    }

    /**
     * A PublishSubject replays nothing, so a subscriber only gets themes set after it subscribed
     * and must read getCurrentTheme for the one already in force.
     */
    private PublishSubject<Theme> subject;
    // Never null: themes built from the feed fall back to its colours before the feed is parsed.
    private Theme defaultTheme = new Theme();
    /**
     * Null until the first setTheme; until then setDefaultTheme changes what getCurrentTheme
     * returns, but it publishes nothing to subscribers.
     */
    private Theme currentTheme;

    public ThemeManager() {
        subject = PublishSubject.create();
    }

    public Theme getDefaultTheme() {
        return defaultTheme;
    }

    public void setDefaultTheme(Theme theme) {
        defaultTheme = theme;
    }

    /**
     * The theme last set, or the default theme while none was set.
     */
    public Theme getCurrentTheme() {
        return currentTheme != null ? currentTheme : defaultTheme;
    }

    public void setTheme(Theme theme) {
        currentTheme = theme;
        // Stored before it is published, so a subscriber reading getCurrentTheme sees the new one.
        subject.onNext(theme);
    }

    public Observable<Theme> getThemeChanges() {
        return subject;
    }
}
