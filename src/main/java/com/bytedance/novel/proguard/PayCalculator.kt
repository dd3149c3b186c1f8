package com.bytedance.novel.proguard

import com.bytedance.novel.data.ChapterPurchaseInfo
import com.bytedance.novel.data.NovelAccountInfo

/**
 * Chooses how a chapter is paid for (RequestSinglePay's pay_mode): with tickets alone when they
 * cover the price, else with the balance alone when it does, else tickets first and the balance
 * for the rest.
 */
object PayCalculator {
    val instance: PayCalculator = this

    const val MODE_TICKET = 1
    const val MODE_BALANCE = 2
    const val MODE_TICKET_AND_BALANCE = 3

    fun calculate(purchaseInfo: ChapterPurchaseInfo, accountInfo: NovelAccountInfo): Int {
        val price = purchaseInfo.data.price
        return when {
            accountInfo.ticket >= price -> MODE_TICKET
            accountInfo.balance >= price -> MODE_BALANCE
            else -> MODE_TICKET_AND_BALANCE
        }
    }
}
