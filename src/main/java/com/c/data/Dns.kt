/*
 * Holds lists of resolver addresses, one per DNS-over-HTTPS provider, built when the object is
 * first used. Every string is an IP literal, so making the lists does no network lookup. Code that
 * builds a DoH client can hand a list over as the bootstrap hosts.
 */
package com.c.data

import java.net.InetAddress

/**
 * The bootstrap addresses of the known DNS-over-HTTPS providers: the resolver's own IPs, so that
 * the DoH host name needs no lookup. An empty list leaves that lookup to the system resolver.
 */
object Dns {
    val Aliyun = ips("223.5.5.5", "223.6.6.6", "2400:3200::1", "2400:3200:baba::1")
    val Dnspod = ips("1.12.12.12", "120.53.53.53")
    val Qihoo360 = ips("101.198.198.198", "101.198.199.200")
    val Google = ips("8.8.8.8", "8.8.4.4", "2001:4860:4860::8888", "2001:4860:4860::8844")
    val Quad9 = ips("9.9.9.9", "149.112.112.112", "2620:fe::fe", "2620:fe::9")
    val Adguard = ips("94.140.14.14", "94.140.15.15")
    val Cloudflare = ips("1.1.1.1", "1.0.0.1", "2606:4700:4700::1111", "2606:4700:4700::1001")
    val Mozilla = ips("162.159.61.4", "172.64.41.4")
    val OpenDns = ips("208.67.222.222", "208.67.220.220")
    val DNSUncensored_EU = ips("91.239.100.100", "89.233.43.71")
    val sebyDNS = ips("45.76.113.31")
    val LibreDNS = ips("116.202.176.26")
    val OneDNS = ips("117.50.10.10", "52.80.52.52")
    val ControlD = ips("76.76.2.0", "76.76.10.0")
    val DnsPai = ips("101.226.4.6", "218.30.118.6", "123.125.81.6", "140.207.198.6")
    /**
     * Empty lists here give no bootstrap address, so this provider's host name is resolved the
     * usual way.
     */
    val SuperDNS = ips()
    val Twnic = ips("101.101.101.101", "101.102.103.104")
    val TWDNS = ips()
    val dnswarden = ips("116.203.70.156", "116.203.35.255")
    val flatuslifir = ips()
    val dismail = ips("80.241.218.68", "159.69.114.157")

    /** IP literals only: InetAddress parses them without a lookup. */
    private fun ips(vararg ip: String): List<InetAddress> = ip.map { InetAddress.getByName(it) }
}
