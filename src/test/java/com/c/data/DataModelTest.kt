/*
 * Checks the com.c.data classes under Robolectric. Parcelable and kotlinx-serializable values must
 * come back equal after a round trip, and missing JSON keys must take their defaults. Derived
 * properties must give the expected values: goods backgrounds, episode group titles, image
 * addresses and DoH hosts. The image checks set the global ImageUrls.host first, because every
 * image address is built from it.
 */
package com.c.data

import android.os.Parcel
import android.os.Parcelable
import com.hhk.tv1.R
import com.image.ImageUrls
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class DataModelTest {

    /**
     * Writes the value with writeParcelable, which also records its class, then rewinds to
     * position 0 so the read starts at the front, and reads it back with this test's class loader.
     * The parcel is recycled before the copy is returned, so callers compare by the data classes'
     * equals, not by identity.
     */
    private fun <T : Parcelable> parcelled(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        val copy = parcel.readParcelable<T>(javaClass.classLoader)!!
        parcel.recycle()
        return copy
    }

    @Test
    fun parcelableClassesRoundTrip() {
        // The values include a repeated list entry and a null list element, so the round trip must
        // keep order, duplicates and nulls.
        val values = listOf(
            Me("7", "Ann", avatarPath = "/a.png", urls = DomainLists(logic = listOf("l1", "l1")), vip = VipData(level = 2)),
            AnnouncementList(listOf(Announcement(1, imagePath = "/p.png", displayTotal = 3))),
            SearchHistory(listOf(ItemSearchHistory("1", "t", "vod/1"), null)),
            StaticGroupList(listOf(StaticGroup("g", listOf(StaticGroupItem("d.test", 1, 2, 3, "t", groupId = "g"))))),
            StaticDomainList(listOf(StaticGroupItem("e.test", 0, 1, 0, "x"))),
            DomainSets(cache = setOf("c1"), sign = setOf("s1")),
        )
        values.forEach { assertEquals(it, parcelled(it)) }
    }

    @Test
    fun serializableClassesRoundTripAndMissingKeysDefault() {
        // The repeated "a" collapses in the Set, and the missing sign key must default to an empty
        // set.
        val sets = Json.decodeFromString<DomainSets>("""{"cache": ["a", "b", "a"], "logic": ["l"]}""")
        assertEquals(DomainSets(cache = setOf("a", "b"), logic = setOf("l"), sign = emptySet()), sets)
        assertEquals(sets, Json.decodeFromString<DomainSets>(Json.encodeToString(sets)))
        // DomainLists keeps its repeated entry, unlike DomainSets.
        val lists = DomainLists(cache = listOf("a", "a"))
        assertEquals(lists, Json.decodeFromString<DomainLists>(Json.encodeToString(lists)))
        // Only id is given, so every other UserConfig field must take its constructor default.
        assertEquals(UserConfig(id = "5"), Json.decodeFromString<UserConfig>("""{"id": "5"}"""))
        // An empty object must decode to ErrorBody's defaults, code 500 and that message.
        assertEquals(ErrorBody(500, "http fail"), Json.decodeFromString<ErrorBody>("{}"))
    }

    /**
     * Builds a VipItem whose id and sku vary with the argument; its texts are empty and its
     * vipTime is 30.
     */
    private fun vip(id: Int) = VipItem(id, "sku$id", "t", "", "", priceText = "", currencyText = "", originalPriceText = "", vipTime = 30)

    @Test
    fun goodsItemsGetBackgroundsByPosition() {
        // With four items, the first gets the top selector, the last the bottom one and the two
        // between the center one, while ids keep their order.
        val goods = Goods(emptyList(), listOf(vip(1), vip(2), vip(3), vip(4)))
        assertEquals(
            listOf(R.drawable.appd_selector_good_top, R.drawable.appd_selector_good_center, R.drawable.appd_selector_good_center, R.drawable.appd_selector_good_bottom),
            goods.goodsItem.map { it.backgroundRes }
        )
        assertEquals(listOf(1, 2, 3, 4), goods.goodsItem.map { it.id })
    }

    @Test
    fun episodeGroupTitlePadsSingleDigits() {
        // Start 1 and end 12 give "01-12", so single-digit numbers are padded to two digits.
        assertEquals("01-12", EpisodeGroupItem(1, 12, 0, 11).titleName)
    }

    @Test
    fun imageAddressIsBuiltFromPathAndGroup() {
        // The address is host, then group, then path, with one slash between group and path:
        // "/vod/a.jpg" with "g1" and "tab.png" with "g2" both join cleanly.
        ImageUrls.host = "http://127.0.0.1:8080/"
        val image = StaticImage("9", "", "/vod/a.jpg", "g1")
        assertEquals("http://127.0.0.1:8080/g1/vod/a.jpg", image.imageUrl())
        assertEquals("g1/vod/a.jpg", image.imageIndex())
        // Without a path the default image path is used.
        assertEquals("http://127.0.0.1:8080/g1/def.jpg", StaticImage("9", "def.jpg", "", "g1").imageUrl())
        assertEquals("http://127.0.0.1:8080/g2/tab.png", Tab("home", "Home", iconNormalPath = "tab.png", iconNormalGroup = "g2").iconNormal)
        // With no icon path, the Tab icon is null rather than a bare host address.
        assertNull(Tab("home", "Home").iconNormal)
        assertEquals("http://127.0.0.1:8080/g3/me.png", Me("1", "n", avatarPath = "me.png", avatarGroup = "g3").avatar)
    }

    @Test
    fun dohHostsByProviderName() {
        // The "Google" entry gives its IPv4 hosts in this order; only 4-byte addresses are kept,
        // so any IPv6 hosts it lists are left out of the check.
        assertEquals(listOf("8.8.8.8", "8.8.4.4"), Doh("1", "Google", "").getDohHosts()!!.filter { it.address.size == 4 }.map(InetAddress::getHostAddress))
        assertEquals(Dns.Aliyun, Doh("2", "阿里DNS", "").getDohHosts())
        assertEquals(Dns.Dnspod, Doh("3", "dnspod", "").getDohHosts())
        // Provider names match case-sensitively: "google" gives null, while "Google" gives hosts.
        assertNull(Doh("4", "google", "").getDohHosts())
    }
}
