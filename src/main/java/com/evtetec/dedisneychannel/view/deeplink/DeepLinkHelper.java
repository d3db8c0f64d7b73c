/*
 * Parses incoming URIs of the app's custom scheme into a DisneyChannelDeepLink value object.
 * createDeepLink reads the host as the action, the filter and code query parameters as the query,
 * and the path as an item id, filling the nested object through its setters. The nested ActionType
 * enum turns the host string into VIEW or PLAY. Nothing is kept between calls, and a null URI
 * yields null, as does a URI with a different non-null scheme.
 */
package com.evtetec.dedisneychannel.view.deeplink;

import android.net.Uri;

import com.evtetec.dedisneychannel.view.enums.FilterOptions;

import timber.log.Timber;

/**
 * Helper class for deep linking
 */
public class DeepLinkHelper {
    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private DeepLinkHelper(){}


    /**
     * Compared with uri.getScheme() using equals, so the match is exact and case-sensitive.
     */
    private static final String SCHEME = "disneychannelfta";

    private static final String PREFIX_ACTION_VIEW = SCHEME + "://view/";
    private static final String ACTION_VIEW = "view";
    private static final String ACTION_PLAY = "play";
    private static final String QUERY_FILTER = "filter";
    private static final String QUERY_CODE = "code";

    public static final String LINK_SHOWS = "pick-show";
    public static final String LINK_COUNTRY = "pick-country";
    public static final String LINK_PLAY_LIVESTREAM = "livestream";
    public static final String LINK_SETTINGS = "settings";

    /**
     * Deep link Creator
     * @param uri uri
     * @return DisneyChannelDeepLink
     */
    public static DisneyChannelDeepLink createDeepLink(Uri uri) {
        Timber.d("DEEPLINK URI: %s", uri);
        DisneyChannelDeepLink deepLink = null;
        if (uri != null && uri.getScheme().equals(SCHEME)) {
            deepLink = new DisneyChannelDeepLink();
            // The host picks the action: "view" gives VIEW, "play" gives PLAY, and any other host
            // leaves the action null, which sends parsing to the plain path branch below.
            deepLink.setActionType(DisneyChannelDeepLink.ActionType.getActionTypeForId(uri.getHost()));
            String filter = uri.getQueryParameter(QUERY_FILTER);
            if(filter != null) {
                // Only "video", "game" and "image" change the filter, with "image" mapping to
                // PHOTO; any other value keeps query type FILTER but leaves the default ALL.
                deepLink.setQueryType(DisneyChannelDeepLink.QueryType.FILTER);
                switch (filter) {
                    case "video":
                        deepLink.setFilter(FilterOptions.VIDEO);
                        break;
                    case "game":
                        deepLink.setFilter(FilterOptions.GAME);
                        break;
                    case "image":
                        deepLink.setFilter(FilterOptions.PHOTO);
                        break;
                }
            }
            String unlockCode = uri.getQueryParameter(QUERY_CODE);
            if(unlockCode != null) {
                // Set after the filter step, so a URI carrying both filter and code ends with
                // query type CODE while still keeping the parsed filter.
                deepLink.setQueryType(DisneyChannelDeepLink.QueryType.CODE);
                deepLink.setUnlockCode(unlockCode);
            }
            // With no query and a VIEW action the encoded path is decoded here, so an id whose
            // "?code=" was percent-encoded into the path still yields an unlock code.
            if (filter == null && unlockCode == null && deepLink.getActionType() == DisneyChannelDeepLink.ActionType.VIEW) {
                // skip the leading "/" of the encoded path
                int index = 1;
                String path = uri.getEncodedPath();
                // A null or empty path gives an empty id; otherwise the leading slash is dropped
                // and the rest is decoded.
                String id = path == null || path.length() < index ? "" : Uri.decode(path.substring(index));
                // Only one trailing slash is removed, so "show//" becomes "show/".
                if (id.endsWith("/")) {
                    id = id.substring(0, id.length() - 1);
                }

                if (id.contains("?" + QUERY_CODE + "=")) {
                    String[] split = id.split("\\?code=");
                    deepLink.setId(split[0]);
                    deepLink.setUnlockCode(split[1]);
                } else {
                    deepLink.setId(id);
                }

            } else if (uri.getPath() != null && uri.getPath().length() > 0) {
                // Reached for PLAY, an unknown host, or a link with a query; the path minus its
                // first character becomes the id, and one trailing slash is trimmed as above.
                String id = Uri.decode(uri.getPath().substring(1));
                if (id.endsWith("/")) {
                    id = id.substring(0, id.length() - 1);
                }
                deepLink.setId(id);
            } else {
                // With no path the id is an empty string, so a created link never carries a null
                // id.
                deepLink.setId("");
            }
            Timber.d("%s", deepLink);
        }

        // Null unless the URI was non-null and its scheme matched.
        return deepLink;
    }



    /**
     * Deep Link class
     */
    public static class DisneyChannelDeepLink {
        /**
         * A link without a filter or code query keeps these defaults, query type NONE and filter
         * ALL, while the unlock code stays null unless a code is found.
         */
        public DisneyChannelDeepLink() {
            queryType = QueryType.NONE;
            filter = FilterOptions.ALL;
        }

        public enum QueryType {
            FILTER, CODE, NONE
        }

        private String unlockCode;

        public String getUnlockCode() {
            return unlockCode;
        }

        public void setUnlockCode(String unlockCode) {
            this.unlockCode = unlockCode;
        }

        private ActionType actionType;

        public ActionType getActionType() {
            return actionType;
        }

        public void setActionType(ActionType actionType) {
            this.actionType = actionType;
        }

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private QueryType queryType;

        public QueryType getQueryType() {
            return queryType;
        }

        public void setQueryType(QueryType queryType) {
            this.queryType = queryType;
        }

        private FilterOptions filter;

        public FilterOptions getFilter() {
            return filter;
        }

        public void setFilter(FilterOptions filter) {
            this.filter = filter;
        }

        @Override
        public String toString() {
            return String.format("------ DEEP LINK -------\nACTION TYPE: %s\nID: %s\nQUERY TYPE: %s\nFILTER TYPE: %s\nUNLOCK CODE %s\n------ DEEP LINK ------", actionType,
                    id, queryType, filter, unlockCode);
        }

        /**
         * Deep link action types
         */
        public enum ActionType {
            VIEW(ACTION_VIEW), PLAY(ACTION_PLAY);
            private final String id;

            ActionType(String id) {
                this.id = id;
            }

            public boolean equalsId(String otherId) {
                return id.equals(otherId);
            }


            public String getId() {
                return id;
            }

            /**
             * Returns ActionType for specific ID
             * @param id id
             * @return ActionType
             */
            public static ActionType getActionTypeForId(String id) {
                // equalsId calls equals on the stored id, so a null host matches neither constant
                // and null is returned.
                if (VIEW.equalsId(id)) {
                    return VIEW;
                } else if(PLAY.equalsId(id)) {
                    return PLAY;
                }

                return null;
            }

        }
    }




}
