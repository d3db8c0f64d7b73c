package com.evtetec.dedisneychannel.presenter;

import android.widget.TextView;

import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.room.AppDatabase;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.Reaction;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base presenter that holds one CompositeDisposable per attached view. Its lifetime runs from
 * attachView to detachView, and it is null while detached.
 */
public abstract class ResourceProvidingPresenter<V extends MvpView & IResourceUsingView> extends MvpBasePresenter<V> {

    protected CompositeDisposable compositeDisposable;

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Reused if one already exists, for example when attachView is called again without a
        // detach in between.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Clears the {@link CompositeDisposable} and sets it to null; a new one is created
     * when a view gets attached again.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    /**
     * Reactive access to getting localized Strings
     * @param stringsMapping - text identifier mapped to the TextView that should contain this text
     * @param defaultStringsMapping - text identifier mapped to the bundled string resource id
     */
    public void getLocalizedStrings(HashMap<String, TextView> stringsMapping, HashMap<String, Integer> defaultStringsMapping) {
        // Calls made while detached are ignored, because there is no composite to hold the
        // subscription.
        if(compositeDisposable != null) {
            ArrayList<String> keys = new ArrayList<>(stringsMapping.keySet());
            Disposable disposable = TextManager.getInstance()
                    .getTexts(keys, defaultStringsMapping)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(texts -> {
                        HashMap<TextView, String> resultMapping = new HashMap<>();
                        // Only keys present in both the loaded texts and stringsMapping are
                        // applied. Extra texts are ignored.
                        for (String key: texts.keySet()) {
                            if (stringsMapping.containsKey(key)) {
                                resultMapping.put(stringsMapping.get(key), texts.get(key));
                            }
                        }
                        if (isViewAttached()) {
                            getView().setTexts(resultMapping);
                        }
                    }, throwable -> {
                        HashMap<TextView, String> defaultResultMapping = new HashMap<>();
                        // On error, bundled strings are used for keys present in both maps.
                        // TextViews without a default mapping keep their current text.
                        for (String key: defaultStringsMapping.keySet()) {
                            if (stringsMapping.containsKey(key)) {
                                defaultResultMapping.put(stringsMapping.get(key), LocaleHelper.getString(defaultStringsMapping.get(key)));
                            }
                        }
                        if (isViewAttached()) {
                            getView().setTexts(defaultResultMapping);
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Reactive access to getting single Localized String
     * @param identifier - LocalizedTextIdentifier
     * @param text - TextView that should display the text
     * @param defaultTextId - if localized string not available will use bundled one
     */
    public void getLocalizedString(String identifier, TextView text, Integer defaultTextId) {
        if(compositeDisposable != null) {
            Disposable disposable = TextManager.getInstance()
                    .getText(identifier)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(localisation -> {
                        HashMap<TextView, String> resultMapping = new HashMap<>();
                        resultMapping.put(text, localisation.getValue());
                        if (isViewAttached()) {
                            getView().setTexts(resultMapping);
                        }
                    }, throwable -> {
                        HashMap<TextView, String> defaultResultMapping = new HashMap<>();
                        // defaultTextId is unboxed when the fallback runs, so a null id fails
                        // there.
                        defaultResultMapping.put(text, LocaleHelper.getString(defaultTextId));
                        if (isViewAttached()) {
                            getView().setTexts(defaultResultMapping);
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Reactive access to getting users reaction on Content
     * @param contentId - id of content which we want to get reaction
     * @return Flowable<Reaction>
     */
    public Flowable<Reaction> getReaction(String contentId) {
        // The caller owns the returned stream and must subscribe and dispose it. It is not added
        // to compositeDisposable.
        return DatabaseManager.getReactionByContent(contentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds reaction that user gave to some content
     * @param reaction - users reaction to content
     */
    public void insertReaction(Reaction reaction) {
        // The just-emitted database instance only serves to move the write onto the io scheduler.
        // This subscription is not tracked and outlives detach, and it has no error handler.
        Flowable.just(AppDatabase.getInstance()).subscribeOn(Schedulers.io()).subscribe(db -> DatabaseManager.insertReaction(reaction));
    }

    /**
     * Same io-thread pattern as insertReaction: untracked, and without an error handler.
     */
    public void deleteReaction(Reaction reaction) {
        Flowable.just(AppDatabase.getInstance()).subscribeOn(Schedulers.io()).subscribe(roomDatabase -> DatabaseManager.deleteReaction(reaction));
    }
}
