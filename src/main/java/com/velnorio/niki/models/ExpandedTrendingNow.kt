/*
 * Holds the image and buttons for a trending item's expanded view.
 */
package com.velnorio.niki.models

data class ExpandedTrendingNow(var image: String, var buttons: NoOfTNButton)
