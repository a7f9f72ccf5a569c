/*
 * Describes a resolver entry by id, name and url, with a replaceable ips list, and maps its name
 * to a preset Dns host list.
 */
package com.c.data

import java.net.InetAddress

data class Doh(
    val id: String,
    val name: String,
    val url: String,
    var ips:List<String> = listOf(),
){
    /**
     * Checks the name branch by branch and returns the first match; the first three branches also
     * accept substrings, the rest need exact case-sensitive names, so any other name yields null.
     */
    fun getDohHosts(): List<InetAddress>? {
        return when {
            name.contains("阿里") -> Dns.Aliyun
            name.contains("腾讯") || name == "dnspod" -> Dns.Dnspod
            name.contains("360") || name == "Qihoo" -> Dns.Qihoo360
            name == "Google" -> Dns.Google
            name == "Quad9" -> Dns.Quad9
            name == "AdGuard" -> Dns.Adguard
            name == "Cloudflare" -> Dns.Cloudflare
            name == "Mozilla" -> Dns.Mozilla
            name == "OpenDns" -> Dns.OpenDns
            name == "censurfridns" -> Dns.DNSUncensored_EU
            name == "seby" -> Dns.sebyDNS
            name == "LibreDNS" -> Dns.LibreDNS
            name == "OneDNS" -> Dns.OneDNS
            name == "ControlD" -> Dns.ControlD
            name == "DNSPai" -> Dns.DnsPai
            name == "superdns" -> Dns.SuperDNS
            name == "twnic" -> Dns.Twnic
            name == "wegode" -> Dns.TWDNS
            name == "dnswarden" -> Dns.dnswarden
            name == "flatuslifir" -> Dns.flatuslifir
            name == "dismail" -> Dns.dismail
            else -> null
        }
    }
}
