/*
 * Holds the state of one scan that ScanSetupTask and both response callbacks share: endpoint paths
 * that are appended to a base URL, the mode that picks the request, and LiveData that the
 * callbacks post results into.
 */
package app.camera.vm

import android.graphics.Bitmap
import app.scan.model.TextCodePair
import com.lwh.image.bean.RecognitionResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ScanResultViewModel : ViewModel() {
    val ocrUrl = "tool-appbase-service/api/image/ocr/v1/general"
    val recognitionUrl = "tool-appbase-service/api/image/recognition/v1/"
    val detrUrl = "tool-activity-service/api/models/facebook/detr-resnet-50"
    val bitmapResult = MutableLiveData<Bitmap>()
    val recognitionResult = MutableLiveData<RecognitionResult>()
    val countResults = MutableLiveData<List<TextCodePair>>()

    /**
     * ScanSetupTask checks for "distance", "count" and "text"; any other value is appended to
     * recognitionUrl as the last path segment.
     */
    @JvmField
    var scanMode = "text"
    var displayName = "文字识别"

    /**
     * A null confidence counts as 0, and the fraction is truncated rather than rounded: 0.876
     * gives "87%".
     */
    fun formatPercent(confidence: Double?): String {
        return "${((confidence ?: 0.0) * 100).toInt()}%"
    }
}
