/*
 * Holds one video's detail fields and derives display values from them: joined actor and director
 * names, the selected play source name, score text and a short tag list. imageStatic and
 * sourceText are computed once at construction, while the text getters recompute on each access.
 */
package com.c.data

data class VodDetail(
    val id: String,
    val channelId: String,
    val title: String,
    val url: String,
    val summary: String = "",
    val shareText: String = "",
    val channelName: String = "",
    val labels: List<VodLabelItem> = emptyList(),
    val area: List<VodLabelItem> = emptyList(),
    val language: List<VodLabelItem> = emptyList(),
    val directors: List<VodLabelItem> = emptyList(),
    val actors: List<VodLabelItem> = emptyList(),
    val year: VodLabelItem? = null,
    val lastPlay: LastPlay? = null,
    val image: String = "",
    val imagePath: String = "",
    val imageGroup: String = "",
    val topRightLabel: String = "",
    val topLeftLabel: String = "",
    val bottomLabel: String = "",
    val premiereDate: String = "",
    val playCount: Int = 0,
    val likeCount: Int = 0,
    val favorCount: Int = 0,
    val shareCount: Int = 0,
    val commentCount: Int = 0,
    val score: String = "",
    val scoreText: String = "",
    val movieReviews: List<VodMovieReviewItem> = emptyList(),
    val playSources: List<VodPlaySourcesItem> = emptyList(),
    val ads: List<VodAd> = emptyList(),
    val isFavor: Boolean = false,
    val isSelf: Boolean = false
) {

    /**
     * Built once from id and the three image fields, so it reflects the values given at
     * construction or copy().
     */
    val imageStatic: StaticImage = StaticImage(id, image, imagePath, imageGroup)

    // 暂停广告
    fun adPause(): VodAd? {
        return null
    }

    // 开场广告
    fun adStart(): VodAd? {
        return null
    }

    // 演员
    val actorsText: String
        get() {
            // No actors gives an empty string.
            return actors.mapNotNull { it.name }.joinToString(separator = ",")
        }

    // 导演
    val directorsText: String
        get() {
            // Null names are dropped before joining, so directors named "A", null and "B" give
            // "A,B".
            return directors.mapNotNull { it.name }.joinToString(separator = ",")
        }

    // 主线
    val sourceText: String =
        playSources.find { it.selected }?.name ?: "未知"

    // 日期文本
    val kDateText: String
        get() {
            return premiereDate
        }

    // 评分文本
    val kScoreText: String
        get() {
            // The score string goes through Formatter.formatDouble, and the unit 分 is appended.
            return "${Formatter.formatDouble(score)}分"
        }

    // 剧情描述
    val summaryText: String
        get() {
            return summary
        }

    // 详细标签
    fun detailLabel(): List<VodLabelItem> {
        // Returns every label, including unnamed ones, unlike detailTags.
        return labels
    }

    // 详细标签
    val detailTags: List<VodLabelItem>
        get() {
            // Keeps the first named entry from each of area, language and labels, in that order,
            // so the result has zero to three items; for example, an empty area, language [null,
            // "English"] and labels ["Drama", "Action"] give [English, Drama].
            return area.filter { it.name.isNullOrEmpty().not() }
                .take(1) + language.filter { it.name.isNullOrEmpty().not() }.take(1) + labels.filter { it.name.isNullOrEmpty().not() }.take(1)
        }

}
