/*
 * Builds three fixed action cards, in the order help, restart and branding. The help and restart
 * cards get a localized title and an icon URL. The branding card carries only its type.
 */
package com.velnorio.niki.utils

import com.velnorio.niki.ApplicationLoader
import com.velnorio.niki.R
import com.velnorio.niki.models.RationSKUList

object RationBrandingData {


    fun getBrandingAndNeedHelpActionSKUlists(): List<RationSKUList> {

        // Titles are read from the context that LocaleHelper.onAttach returns, not from the plain
        // application context.
        val mContext = LocaleHelper.onAttach(
            ApplicationLoader.getInstance().applicationContext)

        val cards: MutableList<RationSKUList> = ArrayList()
        val sku1 = RationSKUList()
        sku1.cardType = "HELP"
        sku1.title = mContext.getString(R.string.need_help)
        sku1.image = "https://icons.example/Icons/round-help_outline-24px.png"

        val sku2 = RationSKUList()
        sku2.cardType = "RESTART"
        sku2.title = mContext.getString(R.string.restart)
        sku2.image = "https://icons.example/Icons/drawable-xxxhdpi/start_over.png"

        // No title or image is set, so the branding card keeps the defaults from RationSKUList().
        val sku3 = RationSKUList()
        sku3.cardType = "BRANDING"
        // The order of these adds is the order of the returned list.
        cards.add(sku1)
        cards.add(sku2)
        cards.add(sku3)
        return cards
    }

}
