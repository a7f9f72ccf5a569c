/*
 * Parcelable profile of the current user, carrying invite, binding, domain, VIP and player
 * settings. Only constructor properties are written to a parcel. The flags and avatar below are
 * marked ignored and are recomputed from those values each time an instance is created, including
 * after unparceling.
 */
package com.c.data

import android.os.Parcelable
import com.image.ImageUrls
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Each flag is a simple test on one field: a createdAt of 0 gives isRegIn false, a VIP level of 1
 * makes isVip true, and any non-empty binding string counts as bound. The avatar is resolved once
 * from path and group at construction.
 */
@Parcelize
data class Me(
    val id: String,
    val nickname: String,
    val avatarPath: String? = "",
    val avatarGroup: String? = "",
    val inviteCode: String = "", //我的邀请码
    val inviteText: String = "",
    val shareUrl: String = "", //分享链接
    val shareText: String = "",
    val inviteCount: Int = 0, //已邀请人数

    val bindLogin: Int = 0, //是否绑定登陆信息
    val bindAccount: String = "", //绑定账号
    val bindEmail: String = "", //绑定邮箱
    val bindPhone: String = "", //绑定手机号
    val bindInvite: String = "", //绑定推广邀请码
    val kefuUrl: String = "", //客服地址
    val restoreToken: String = "",
    val createdAt: Long = 0, //创建时间
    val level: Int = 0,
    val teenMode: Int = 0,
    val player: String = "default", //当前播放器类型
    val changeDomain: Boolean = false, //是否可切换域名
    val urls: DomainLists = DomainLists(), //域名列表
    val channelId: String = "",
    val displayTeenMode: Boolean = false, //是否显示青少年模式
    val vip: VipData = VipData(),//vip数据
    val displayExchange: Boolean = false, //是否显示兑换
    val isAccelerate: Int = 0, //加速开关
) : Parcelable {
    //是否已注册, 创建时间大于0即已注册
    @IgnoredOnParcel
    val isRegIn = createdAt > 0

    //是否绑定了登录信息
    @IgnoredOnParcel
    val isSignedIn = bindLogin > 0

    //是vip
    @IgnoredOnParcel
    val isVip = vip.level > 0

    //绑定推广码了, 长度大于0即绑定了
    @IgnoredOnParcel
    val isBindInvite = bindInvite.isNotEmpty()

    //绑定phone了
    @IgnoredOnParcel
    val isBindPhone = bindPhone.isNotEmpty()

    //绑定email了
    @IgnoredOnParcel
    val isBindEmail = bindEmail.isNotEmpty()

    //头像地址
    @IgnoredOnParcel
    val avatar = ImageUrls.Companion.resolve(avatarPath, avatarGroup)
}
