/*
 * Callback that reports whether an app access button action succeeded.
 */
package com.velnorio.niki.webservices;

public interface AppAccessListener {
    public void appAccessButtonClicked(boolean success);
}
