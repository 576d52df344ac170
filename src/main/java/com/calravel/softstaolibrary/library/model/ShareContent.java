package com.calravel.softstaolibrary.library.model;

/**
 * What a share dialog shares: a title, a line of text, a picture URL and the link opened. Callers
 * fill the public fields directly; any field left unset is null.
 */
public class ShareContent {

    public String title;

    public String content;

    public String imageUrl;

    /**
     * The link the shared item opens; null when unset.
     */
    public String url;
}
