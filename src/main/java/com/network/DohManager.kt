/*
 * Builds the resolver the app's OkHttp clients read from dns: a DNS-over-HTTPS resolver for the
 * configured provider, or null so the clients use the system resolver. init sets it from a Config,
 * usually defaultConfig(), and code that reads dns before init sees null.
 */
package com.network

import com.c.data.Doh
import com.common.Defaults
import com.log.Logger
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import java.net.InetAddress

/**
 * Name resolution through the chosen DoH provider; without one, the clients use the system DNS.
 */
object DohManager {
    /** The provider to resolve through; null for the system DNS. */
    class Config(val doh: Doh?)

    /** The resolver the clients take, or null for the system DNS. */
    @JvmField
    var dns: Dns? = null

    /** The provider chosen in the settings. */
    @JvmStatic
    fun defaultConfig(): Config = Config(Defaults.dohList.find { it.id == Defaults.dohId })

    /**
     * A null provider or an empty URL clears dns, so init also turns DoH off.
     */
    @JvmStatic
    fun init(config: Config) {
        val doh = config.doh
        if (doh == null || doh.url.isEmpty()) {
            dns = null
            return
        }
        // DoH queries go through a plain new OkHttpClient, whose own lookups use the system DNS;
        // HttpUrl.get throws IllegalArgumentException on a malformed url.
        val builder = DnsOverHttps.Builder().client(OkHttpClient()).url(HttpUrl.get(doh.url))
        // Bootstrap addresses, when given, let the resolver reach the provider without first
        // looking up its host name.
        doh.getDohHosts()?.let { builder.bootstrapDnsHosts(it) }
        dns = LocalFirstDns(builder.build())
        Logger.log("doh ${doh.name}")
    }

    /** Leaves addresses and this machine's own names to the system; asks the provider for the rest. */
    private class LocalFirstDns(private val overHttps: Dns) : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            // IPv4 literals (only digits and dots), IPv6 literals (any colon) and "localhost" go
            // to the system resolver, and every other name goes to DoH.
            val local = hostname == "localhost" || hostname.all { it.isDigit() || it == '.' } || ':' in hostname
            return if (local) Dns.SYSTEM.lookup(hostname) else overHttps.lookup(hostname)
        }
    }
}
