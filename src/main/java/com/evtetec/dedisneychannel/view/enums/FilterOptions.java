/*
 * Lists the content filters; ALL is the default when a deep link names none.
 */
package com.evtetec.dedisneychannel.view.enums;

public enum FilterOptions {
    ALL, VIDEO, GAME, PHOTO;
}
