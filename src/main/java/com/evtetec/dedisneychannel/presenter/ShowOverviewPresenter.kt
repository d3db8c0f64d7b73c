/*
 * Loads the shows that have not expired from the repository on an IO thread and passes them to the
 * attached view on the main thread. It also restyles the view each time the theme manager emits,
 * and handles a tap on a show by saving it, opening the details and sending an analytics event.
 * Both subscriptions go into the inherited compositeDisposable. The view is nullable, so a result
 * that arrives with no view attached is dropped.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowOverviewPickShowActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.model.UiShowModel
import com.evtetec.dedisneychannel.model.repository.ShowRepository
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.interfaces.ShowOverviewView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ShowOverviewPresenter(
        private val showRepository: ShowRepository,
        private val themeManager: ThemeManager,
        private val analyticsBackend: AnalyticsBackend = OmnitureBackend): ResourceProvidingPresenter<ShowOverviewView>() {

    fun loadShows() {
        val disposable = showRepository.allNotExpiredShows
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.toMutableList() }
                .subscribe({
                    // An empty list is shown as an error, the same as a failed load.
                    if (!it.isEmpty()) view?.render(it) else view?.renderError()
                }, {
                    Timber.e(it)
                    view?.renderError()
                })
        compositeDisposable.add(disposable)
    }

    fun observeThemeChanges() {
        // Only observeOn is set, so the theme stream is subscribed on the calling thread, and the
        // view gets just the background colour.
        compositeDisposable.add(themeManager.themeChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.applyTheme(it.backgroundColor)
                }, Timber::e))
    }

    fun onShowClick(uiShowModel: UiShowModel) {
        val show = uiShowModel.show
        // The tap is saved before opening the details, and the analytics event is sent last.
        showRepository.saveTapOn(show)
        view?.openShowDetails(show)

        analyticsBackend.track(ShowOverviewPickShowActionEvent(show.toOmnitureShowModel()))
    }

}
