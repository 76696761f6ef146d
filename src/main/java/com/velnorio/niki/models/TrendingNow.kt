/*
 * One trending item: picture, buttons, expanded view, and id for event logging.
 */
package com.velnorio.niki.models

import java.io.Serializable

data class TrendingNow(val picture: String, val buttons: List<Button>,
                       val expanded_view: ExpandedTrendingNow,val id:String) : Serializable
