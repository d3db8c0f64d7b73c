/*
 * Supplies the three main pages (home, show overview and EPG overview) to a ViewPager and forwards
 * calls from the activity to the fragments. The constructor creates all three and gives the EPG
 * fragment a callback that relays its dialog and livestream events to the activity.
 * instantiateItem then keeps the fields pointing at the fragment instances the FragmentManager
 * actually attaches, and gives that callback to the EPG instance again. This lets
 * scrollToPosition, setScrollEnabled and the reload methods reach the fragments on screen.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evtetec.dedisneychannel.view.fragments.EpgOverviewFragment;
import com.evtetec.dedisneychannel.view.fragments.HomeFragment;
import com.evtetec.dedisneychannel.view.fragments.ShowOverviewFragment;
import com.evtetec.dedisneychannel.view.interfaces.EpgOverviewView;
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments are created once with the adapter and returned for their pages; when the pager
     * restores earlier instances instead, these fields are switched to the ones it attaches.
     */
    private HomeFragment homeFragment = HomeFragment.Companion.newInstance();
    private ShowOverviewFragment showOverviewFragment = ShowOverviewFragment.Companion.newInstance();
    private EpgOverviewFragment epgOverviewFragment = EpgOverviewFragment.Companion.newInstance();
    private final EpgOverviewView.EpgOverviewCallback epgOverviewCallback;


    public MainViewPagerAdapter(FragmentManager fm, IMainActivity mainActivity) {
        super(fm);
        // The callback is built once and kept final, so the same object goes to the first EPG
        // fragment and to any instance attached later.
        epgOverviewCallback = getEpgOverviewCallback(mainActivity);
        epgOverviewFragment.setCallback(epgOverviewCallback);
    }

    @Override
    public int getCount() {
        // This count must match the cases in getFragmentForPageAt and instantiateItem, which
        // handle positions 0 to 2.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentForPageAt(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter returns a fragment already held by the FragmentManager for this
        // page if it finds one, and otherwise calls getItem, so the item may differ from the
        // field's instance.
        Object item = super.instantiateItem(container, position);
        switch (position) {
            case 0:
                homeFragment = (HomeFragment) item;
                break;

            case 1:
                showOverviewFragment = (ShowOverviewFragment) item;
                break;

            case 2:
                epgOverviewFragment = (EpgOverviewFragment) item;
                // An attached instance may not be the one given the callback in the constructor,
                // so it is set again here.
                epgOverviewFragment.setCallback(epgOverviewCallback);
                break;
        }
        return item;
    }

    /**
     * The name is matched against literal class names; any other name, including the home page,
     * does nothing.
     */
    public void scrollToPosition(String fragmentName, int position) {
        switch (fragmentName) {
            case "EpgOverviewFragment":
                epgOverviewFragment.scrollToPosition(position);
                break;

            case "ShowOverviewFragment":
                showOverviewFragment.scrollToPosition(position);
                break;

        }
    }

    public void setScrollEnabled(String fragmentName, boolean enabled) {
        switch (fragmentName) {
            case "EpgOverviewFragment":
                epgOverviewFragment.setScrollEnabled(enabled);
                break;

            case "ShowOverviewFragment":
                showOverviewFragment.setScrollEnabled(enabled);
                break;

        }

    }

    public void reloadShowOverview() {
        if (showOverviewFragment != null) {
            showOverviewFragment.reloadShows();
        }

    }

    public void reloadHomePage() {
        if (homeFragment != null) {
            homeFragment.reloadItems();
        }
    }

    private Fragment getFragmentForPageAt(final int position) {
        switch (position) {
            case 0:
                return homeFragment;

            case 1:
                return showOverviewFragment;

            case 2:
                return epgOverviewFragment;

            default:
                // Positions outside 0 to 2 give null; getCount keeps the pager within that range.
                return null;
        }
    }

    /**
     * Handle actions from epg overview fragment.
     */
    private EpgOverviewView.EpgOverviewCallback getEpgOverviewCallback(final IMainActivity mainActivity) {
        // Each event is passed straight to the activity: startEpgVideo starts the livestream and
        // loadOnAirItem subscribes to livestream logo updates.
        return new EpgOverviewView.EpgOverviewCallback() {

            @Override
            public void onEpgDialogShow() {
                mainActivity.onEpgDialogShow();
            }

            @Override
            public void onEpgDialogHide() {
                mainActivity.onEpgDialogHide();

            }

            @Override
            public void startEpgVideo() {
                mainActivity.startLivestream();
            }

            @Override
            public void loadOnAirItem() {
                mainActivity.subscribeToLivestreamLogoImageUpdates();
            }

        };
    }
}
