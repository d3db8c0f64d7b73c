/*
 * Reads and writes localised texts through DatabaseManager. getTexts resolves each requested id
 * from the database first, then from a local string resource, and finally falls back to the id
 * itself.
 */
package com.evtetec.dedisneychannel.model;

import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.Localisation;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class TextManager {
    private static TextManager instance;

    public static TextManager getInstance() {
        if (instance == null) instance = new TextManager();
        return instance;
    }


    private TextManager() {
    }


    public void insertTexts(List<Localisation> texts) {
        DatabaseManager.insertLocalisations(texts);
    }

    public Flowable<List<Localisation>> getAllTexts() {
        return DatabaseManager.getLocalisations();
    }

    /**
     * Example: with ids [a, b, c], where the database has a and the map gives b a resource with
     * text, a gets its database value, b gets the resource text and c gets the string "c". Ids
     * found in the database are removed from the passed list, so the caller's list is changed.
     */
    public Flowable<HashMap<String, String>> getTexts(List<String> ids, HashMap<String, Integer> localisationResoruces) {
        return DatabaseManager.getLocalisations(ids).flatMap(localisations -> {
            HashMap<String, String> texts = new HashMap<>();
            for(Localisation l : localisations){
                // Rows with a null value are treated as missing and are handled by the fallback
                // loop.
                if(ids.contains(l.getId()) && l.getValue() != null){
                    texts.put(l.getId(), l.getValue());
                    ids.remove(l.getId());
                }
            }

            for (String id : ids) {
                String localisationResourceKey = LocaleHelper.getString(localisationResoruces.get(id));
                // An empty resource string also counts as missing.
                if(localisationResourceKey != null && !localisationResourceKey.equals(""))
                    texts.put(id, LocaleHelper.getString(localisationResoruces.get(id)));
                else {
                    texts.put(id, id);
                }
            }

            return Flowable.just(texts);
        });
    }

    public Single<Localisation> getText(String id) {
        return DatabaseManager.getLocalisationbyId(id);
    }

    private Completable reset() {
        return Completable.fromAction(DatabaseManager::resetLocalisations);
    }

    /**
     * The reset runs on the io scheduler and callers get no completion signal.
     */
    public void resetTexts() {
        reset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
