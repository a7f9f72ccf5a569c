/*
 * Fallback and built-in values. config and forever read RemoteConfig.initData on every call, so
 * they follow it once the server's data replaces it. The tab lists and DoH providers are fixed
 * when the class loads. dohId goes to the MMKV store "doh" on every get and set, and a missing
 * value reads as empty text.
 */
package com.common

import com.app.core.RemoteConfig
import com.c.data.Doh
import com.c.data.Forever
import com.c.data.InitData
import com.c.data.TagItem
import com.c.data.TagTab
import com.tencent.mmkv.MMKV

/** Values the app uses when the init data from the server has none. */
object Defaults {

    /** The init data in use (the server's once the splash has loaded it). */
    fun config(): InitData = RemoteConfig.initData

    /** The first permanent address the init data gives, if any. */
    fun forever(): Forever? = config().forever.firstOrNull()

    /** The release page's tag tabs; "9999" (all) is selected. */
    val defaultReleaseVodsQuery: List<TagItem> = listOf(
        TagItem(
            "release", "9999",
            listOf(TagTab("9999", "全部"), TagTab("1", "电影"), TagTab("2", "电视剧"), TagTab("3", "综艺"), TagTab("4", "动漫"))
        )
    )

    /** The ranking page's tag tabs; the first one is selected. */
    val defaultRankings: List<TagItem> = listOf(
        TagItem(
            "ranking", "1",
            listOf(TagTab("1", "电影"), TagTab("2", "电视剧"), TagTab("3", "综艺"), TagTab("4", "动漫"))
        )
    )

    /** The id of the DoH provider chosen in the settings, kept in the "doh" store; "" for the system DNS. */
    var dohId: String
        get() = MMKV.mmkvWithID("doh").decodeString("id", null).orEmpty()
        set(value) {
            // There is no cached copy, so readers see the new id on their next get.
            MMKV.mmkvWithID("doh").encode("id", value)
        }

    /** The DoH providers the settings offer. */
    val dohList: List<Doh> = listOf(
        Doh("aliyun", "阿里", "https://dns.alidns.com/dns-query"),
        Doh("dnspod", "腾讯", "https://doh.pub/dns-query"),
        Doh("google", "Google", "https://dns.google/dns-query"),
        Doh("cloudflare", "Cloudflare", "https://cloudflare-dns.com/dns-query"),
        Doh("quad9", "Quad9", "https://dns.quad9.net/dns-query"),
    )
}
