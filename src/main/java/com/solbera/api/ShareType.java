/*
 * Lists the share targets sent as the share_type value in social-share analytics posts.
 */
package com.solbera.api;

public enum ShareType {
    WHATSAPP, FACEBOOK, TWITTER, OTHER;
}
