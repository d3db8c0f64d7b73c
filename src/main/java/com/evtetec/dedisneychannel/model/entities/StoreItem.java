package com.evtetec.dedisneychannel.model.entities;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

/**
 * contains all shows and items for displaying in Store
 */
@SuppressWarnings({"unused", "NullableProblems"})
public class StoreItem {
    // The maps and sets below are created lazily by the add methods, so they stay null until the
    // first addShow or addItem call.
    private HashMap<String, Show> shows;//Key is Show's ID
    private HashMap<String, String> showsPropertyName;//Key is Show's propertyName , value is  the first element from dimgPropertyCode
    private HashMap<String, Show> showsDimgPropertyCode;//Key is Show's dimgPropertyCode first element
    private HashMap<String, HashSet<ContentItem>> items;//Key is Show's ID
    private HashSet<String> showsWithItems;
    private List<ContentItem> epgItems;


//--------------------------------------------------------------------------------------------------
// Add
//--------------------------------------------------------------------------------------------------

    /**
     * adds an show entity to the store item
     *
     * @param show Show entity
     */
    public void addShow(Show show) {
        // Every show map is created here even when show is null, so getShows is usable after any
        // addShow call.
        if (shows == null)
            shows = new HashMap<>();

        if(showsPropertyName == null)
            showsPropertyName = new HashMap<>();

        if(showsDimgPropertyCode == null)
            showsDimgPropertyCode = new HashMap<>();

        if (show != null) {
            // Only the first dimg property code is used; a show with a property name but no codes
            // is left out of showsPropertyName.
            if(show.getPropertyName() != null && show.getDimgPropertyCodes() != null && show.getDimgPropertyCodes().size() > 0)
                showsPropertyName.put(show.getPropertyName() , show.getDimgPropertyCodes().get(0));

            if(show.getDimgPropertyCodes() != null && show.getDimgPropertyCodes().size() > 0)
                showsDimgPropertyCode.put(show.getDimgPropertyCodes().get(0) , show);

            // The click count is reset on every add; updateFavoriteShows restores saved counts
            // afterwards.
            show.setTimesClicked(0);
            // A null id is allowed as a HashMap key, and a repeated id replaces the earlier show.
            shows.put(show.getId(), show);
        }
    }

    /**
     * adds an content item entity to the store item
     *
     * @param show        Show to which the item belongs to
     * @param contentItem ContentItem to be placed to the store item entity
     */
    public void addItem(Show show, ContentItem contentItem) {
        if (items == null)
            items = new HashMap<>();
        if (showsWithItems == null)
            showsWithItems = new HashSet<>();

        // The item maps are created before this check, so a rejected call still leaves them
        // non-null.
        if (show == null || show.getId() == null)
            return;

        String showId = show.getId();
        showsWithItems.add(showId);

        HashSet<ContentItem> contentItems;
        if (items.containsKey(showId))
            contentItems = items.get(showId);
        else
            contentItems = new HashSet<>();

        // The set drops duplicate items by their equals and hashCode; a null contentItem is stored
        // as well.
        contentItems.add(contentItem);
        items.put(showId, contentItems);
    }

    /**
     * adds a Content item to the epg list
     *
     * @param contentItem ContentItem to be placed
     */
    public void addEPGItem(ContentItem contentItem) {
        if (epgItems == null)
            epgItems = new ArrayList<>();

        epgItems.add(contentItem);
    }

//--------------------------------------------------------------------------------------------------
// Getter/Setter
//--------------------------------------------------------------------------------------------------

    /**
     * @return returns a list of all Content items
     */
    public List<ContentItem> getContentItems() {
        // Returns a fresh list built in map order, so its order is not stable; it is empty if no
        // item was ever added.
        List<ContentItem> contentItems = new ArrayList<>();
        if (items != null) {
            for (String key : items.keySet()) {
                HashSet<ContentItem> newItems = items.get(key);
                contentItems.addAll(newItems);
            }
        }
        return contentItems;
    }

    /**
     * @return returns a list of all shows
     */
    public List<Show> getShows() {
        // Throws a NullPointerException if addShow has never been called.
        return new ArrayList<>(shows.values());
    }

    /**
     * @return returns a list of all epg items
     */
    public List<ContentItem> getEpgItems() {
        // Can return null until an EPG item is added or set; the list itself is returned, not a
        // copy.
        return epgItems;
    }

    public void setEpgItems(List<ContentItem> epgItems) {
        this.epgItems = epgItems;
    }

    public HashMap<String, Show> getShowsHashMap() {
        return shows;
    }

    public HashMap<String, String> getShowsPropertyNameHashMap() {
        return showsPropertyName;
    }

    public HashMap<String, Show> getShowsDimgPropertyCodeHashMap() {
        return showsDimgPropertyCode;
    }

//--------------------------------------------------------------------------------------------------
// Helper
//--------------------------------------------------------------------------------------------------
    @SuppressWarnings("ForLoopReplaceableByForEach")
    private void updateShowsWithItems() {
        // Rebuilds the set from scratch, keeping only shows that have at least one item not yet
        // expired. An item with no expiry date always counts.
        showsWithItems = new HashSet<>();
        DateTime dateTime = new DateTime();
        List<ContentItem> contentItems = getContentItems();
        for (int x = 0; x < contentItems.size(); x++) {
            ContentItem contentItem = contentItems.get(x);
            // An item expiring exactly now counts as expired, because isAfter is false for equal
            // times.
            if (contentItem.getExpiresDate() != null && !contentItem.getExpiresDate().isAfter(dateTime))
                continue;

            if (contentItem.getShow() != null && contentItem.getShow().getId() != null) {
                String id = contentItem.getShow().getId();
                if (items.containsKey(id)) {
                    showsWithItems.add(id);
                }
            }
        }
    }

    /**
     * get the first item with matching id of all added shows
     */
    public ContentItem getItemById(String id) {
        // Search order follows getContentItems, so with duplicate ids the item returned is not
        // fixed. A null id never matches.
        for (ContentItem contentItem : getContentItems()) {
            if(contentItem.getId() != null && contentItem.getId().equals(id)){
                return contentItem;
            }
        }

        return null;
    }

    /**
     * updates existing favorite shows with the amount of times clicked
     *
     * @param favoriteShows List of favorite shows which are still existing in the store item
     */
    public void updateFavoriteShows(List<Show> favoriteShows){
        // Favorites whose show is no longer in the store are skipped. Throws if no show was ever
        // added.
        for(Show favoriteShow : favoriteShows){
            Show show = shows.get(favoriteShow.getId());
            if(show != null)
                show.setTimesClicked(favoriteShow.getTimesClicked());
        }
    }
}
