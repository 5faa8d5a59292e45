/*
 * Holds shared values: three four-entry lists of tab titles, top images and bottom images, and the
 * page URLs. AgreementWebFragment loads serviceUrl and UpdateWebFragment loads helpUrl.
 */
package app.ui

import com.coinerect.caricatu.R

object Constants {
    /**
     * Kept the same length as topImages and bottomImages, four entries each.
     */
    val tabTitles = listOf("知道", "儿歌", "故事", "我的")
    val topImages = listOf(R.mipmap.t1, R.mipmap.t3, R.mipmap.t5, R.mipmap.t7)
    val bottomImages = listOf(R.mipmap.t2, R.mipmap.t4, R.mipmap.t6, R.mipmap.t8)
    val serviceUrl = "https://service.example/update_frontend_service/index?infoId=aec44ec791e6497ba5fe10309b3a711e"
    val helpUrl = "https://service.example/update_frontend_service/index?infoId=105d6482f039439e9e6d91a79872e45b"
    val docUrl = "https://docs.qq.com/doc/DU1NkbU1Wb2dSb1Zz"
    val docUrlBackup = "https://docs.qq.com/doc/DU01hU1FhTWV1ZWJ3"
    val icpUrl = "https://beian.miit.gov.cn"  //ICP
    val feedbackUrl = "https://service.example/update_frontend_service/feedback"
}
